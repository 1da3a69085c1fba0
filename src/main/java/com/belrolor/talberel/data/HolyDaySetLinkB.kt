/*
 * Callable that stores the object inside a RealmAny as the link property of obj at key. An object
 * that is already managed must share obj's owner before it is linked. An unmanaged object is
 * copied in first using updatePolicy and the shared cache. The suppression at the top allows calls
 * into Realm's internal API.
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
class HolyDaySetLinkB(
    val obj: RealmObjectReference<*>,
    val key: Long,
    val updatePolicy: UpdatePolicy,
    val cache: MutableMap<RealmObjectInternal, RealmObjectInternal>
) : (RealmAny) -> Unit {
    override fun invoke(value: RealmAny) {
        var linkedObject: BaseRealmObject? = value.asRealmObject(BaseRealmObject::class)
        // Throws if obj is no longer valid, so nothing is copied for a dead target.
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner
        if (linkedObject != null) {
            val linkedReference = linkedObject.realmObjectReference
            if (linkedReference != null) {
                // A managed object belonging to a different owner is refused with
                // IllegalArgumentException and is not linked.
                require(linkedReference.owner == owner) {
                    "Cannot import an outdated object. Use findLatest(object) to find an\n" +
                            "up-to-date version of the object in the given context before importing\n" +
                            "it."
                }
            } else {
                // With no realm reference the object is unmanaged, so it is copied into the live
                // realm and the managed result replaces linkedObject.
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
            // If linkedObject is null, the property receives a null object transport.
            RealmObjectHelper.setValueTransportByKey(
                obj,
                PropertyKey(key),
                allocator.realmObjectTransport(linkedObject?.realmObjectReference)
            )
        } finally {
            // Released in finally, so the native transport memory is freed whether or not the
            // write succeeds.
            allocator.free()
        }
    }
}
