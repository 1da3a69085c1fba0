/*
 * Sets an object-link property of a managed MemberSalary from a RealmAny that holds an object or
 * nothing. The target is checked for validity, and the incoming object is resolved to one owned by
 * the same realm. Its reference is then passed to the setter by key through a native transport
 * buffer. A null object sends a null reference. The suppression allows calls into Realm's internal
 * API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class MemberSalaryObjectSetter(
    private val obj: RealmObjectReference<MemberSalary>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Unit {
    public override operator fun invoke(realmValue: RealmAny) {
        val value: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
        obj.checkValid()
        val realm = obj.mediator
        val ref = obj.owner
        // Managed objects must belong to this realm; unmanaged ones are copied in first.
        val copy: BaseRealmObject? = if (value != null) {
            // A null reference means the object is unmanaged, so the elvis branch copies it into
            // this realm with the given policy and cache.
            value.realmObjectReference?.let {
                // An object managed by a different owner fails here with IllegalArgumentException
                // instead of being copied.
                require(it.owner == ref) {
                    "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                }
                value
            } ?: copyToRealm(realm, ref.asValidLiveRealmReference(), value, updatePolicy, cache)
        } else null
        val allocator = JvmMemTrackingAllocator()
        try {
            RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), allocator.realmObjectTransport(copy?.realmObjectReference))
        } finally {
            // The allocator is freed in finally, so native memory is released even if the set
            // throws.
            allocator.free()
        }
    }
}
