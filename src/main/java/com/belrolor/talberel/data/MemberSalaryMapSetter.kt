/*
 * Writes a dictionary into a property of a managed MemberSalary, chosen by its native property
 * key. The native dictionary is fetched, emptied, and then filled by putAll from the stored
 * value's entries. The file-level suppression allows calls into Realm's internal API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.RealmAny

public class MemberSalaryMapSetter(
    private val obj: RealmObjectReference<MemberSalary>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Unit {
    public override operator fun invoke(realmValue: RealmAny): Unit {
        val ptr = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Clearing first drops any key that is absent from the new dictionary.
        RealmInterop.realm_dictionary_clear(ptr)
        realmAnyMapOperator(obj.mediator, obj.owner, ptr, false, false).putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
