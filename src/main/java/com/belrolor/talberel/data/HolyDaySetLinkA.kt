/*
 * Callable that writes the object held in a RealmAny into the link property of obj chosen by key.
 * A managed object is linked as it is, but only if it has the same owner as obj. An unmanaged
 * object is first copied into the realm with updatePolicy, and cache is passed to that copy. The
 * file-level suppression lets this code call Realm's internal helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectInternal
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

// Stores the object held by a RealmAny as a link, copying unmanaged objects into the realm first.
class HolyDaySetLinkA(
    val obj: RealmObjectReference<*>,
    val key: Long,
    val updatePolicy: UpdatePolicy,
    val cache: MutableMap<RealmObjectInternal, RealmObjectInternal>
) : (RealmAny) -> Unit {
    override fun invoke(value: RealmAny) {
        var linkedObject: BaseRealmObject? = value.asRealmObject(BaseRealmObject::class)
        // Fails early if obj is no longer valid, before anything is copied or written.
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner
        if (linkedObject != null) {
            val linkedReference = linkedObject.realmObjectReference
            if (linkedReference != null) {
                // A managed object whose owner differs from obj's owner is rejected with
                // IllegalArgumentException instead of being linked.
                require(linkedReference.owner == owner) {
                    "Cannot import an outdated object. Use findLatest(object) to find an\n" +
                            "up-to-date version of the object in the given context before importing\n" +
                            "it."
                }
            } else {
                // An object with no realm reference is unmanaged, so a managed copy is made in the
                // live realm and that copy is linked instead.
                linkedObject = copyToRealm(
                    mediator,
                    owner.asValidLiveRealmReference(),
                    linkedObject,
                    updatePolicy,
                    cache
                )
            }
        }
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        try {
            // If linkedObject is null, a null object transport is written to the link.
            RealmObjectHelper.setValueTransportByKey(
                obj,
                PropertyKey(key),
                allocator.realmObjectTransport(linkedObject?.realmObjectReference)
            )
        } finally {
            // Freed in finally, so the transport's memory is released even when setting the value
            // throws.
            allocator.free()
        }
    }
}
