/*
 * Stores the realm object held in a RealmAny into an object-link property of a managed
 * MemberTransaction. The object is first resolved to a reference owned by the same realm as the
 * target, importing it when unmanaged. That reference then travels through a short-lived native
 * allocator as an object transport and is written by property key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

@Suppress("all", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class MemberTransactionObjectSetter6(
    private val obj: RealmObjectReference<MemberTransaction>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Unit {
    override fun invoke(p1: RealmAny) {
        // Fails before any import work if the target object is no longer valid.
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner
        // Objects already managed must belong to this realm version; unmanaged ones are imported first
        val value = p1.asRealmObject(
            BaseRealmObject::class)?.let {
            // A null reference means the object is unmanaged and takes the copy branch.
            val realmObjectReference = it.realmObjectReference
            if (realmObjectReference != null) {
                // On an owner mismatch an IllegalArgumentException is thrown and nothing is
                // written.
                if (realmObjectReference.owner != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
                it
            } else {
                // The owning realm must be live for this copy. With a primary key clash,
                // updatePolicy decides between updating and failing.
                copyToRealm(mediator, owner.asValidLiveRealmReference(), it, updatePolicy, cache)
            }
        }
        // When the RealmAny yields no object, value is null and a null link transport is written.
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        try {
            RealmObjectHelper.setValueTransportByKey(
                obj,
                PropertyKey(key),
                allocator.realmObjectTransport(value?.realmObjectReference)
            )
        } finally {
            // Freed in finally, so native memory is released even when the write throws.
            allocator.free()
        }
    }
}
