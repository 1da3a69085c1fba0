/*
 * Writes a list into a property of a managed MemberSalary, chosen by its native property key. The
 * native list is fetched, emptied, and then refilled from the stored value using the given update
 * policy and object cache. The file-level suppression allows calls into Realm's internal API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.RealmAny

public class MemberSalaryListSetter(
    private val obj: RealmObjectReference<MemberSalary>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Any?{
    public override operator fun invoke(realmValue: RealmAny): Any? {
        val ptr = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        // Without this clear, the old elements would remain after the newly inserted ones.
        RealmInterop.realm_list_clear(ptr)
        return realmAnyListOperator(obj.mediator, obj.owner, ptr, false, false).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
