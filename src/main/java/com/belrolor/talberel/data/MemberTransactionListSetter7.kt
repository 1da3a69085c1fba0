/*
 * Replaces a RealmAny property of a managed MemberTransaction with a list whose elements come from
 * the captured value, not from the invoke argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.RealmAny

@Suppress("all", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class MemberTransactionListSetter7(
    private val obj: RealmObjectReference<MemberTransaction>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Any {
    override fun invoke(p1: RealmAny): Any  {
        // Creates a list in the property's slot and returns its native handle. Clearing it next
        // makes the insert start from an empty list.
        val result = RealmInterop.realm_set_list(this.obj.objectPointer, PropertyKey(this.key))
            RealmInterop.realm_list_clear(result)
            val realmAnyListOperator = realmAnyListOperator(this.obj.mediator, this.obj.owner, result, false, false)
            // Inserting at index 0 of the cleared list keeps the source order, and updatePolicy
            // and cache govern how element objects are imported. A value that is not a RealmAny
            // throws ClassCastException.
            return realmAnyListOperator.insertAll(0, (this.value as RealmAny).asList(), updatePolicy, cache)
    }
}
