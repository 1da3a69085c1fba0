/*
 * Links a property of a managed Realm object, found by key, to the object carried in a RealmAny.
 * First it checks that the owning reference is valid. A value already managed under a different
 * owner is rejected, while an unmanaged value is copied into the Realm with updatePolicy and
 * cache. The resulting reference is written through a native transport that is allocated for each
 * call and freed afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmObjectInterop
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class HoursToWorkRealmObjectSetter(private val `obj`: RealmObjectReference<BaseRealmObject>,
    private val `key`: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> Unit {
  override fun invoke(
    realmValue: RealmAny,
  ) {
    // This is a var so that an unmanaged object can be swapped below for its managed copy.
    var value: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
    `obj`.checkValid()
    val mediator = `obj`.mediator
    val owner = `obj`.owner
    if (value != null) {
      val valueReference = value.realmObjectReference
      if (valueReference != null) {
        // An object managed by a different owner cannot be linked as it stands; the caller has to
        // fetch its current version first.
        if (valueReference.owner != owner) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
        }
      } else {
        // Unmanaged objects are copied into the realm before being linked
        value = copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
      }
    }
    // When there is no value, null is passed on to the transport in place of a target reference.
    val targetReference: RealmObjectInterop? = value?.realmObjectReference
    val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
    try {
      RealmObjectHelper.setValueTransportByKey(`obj`, PropertyKey(`key`),
          allocator.realmObjectTransport(targetReference))
    } finally {
      // Freeing in finally releases the transport memory even when the native write throws.
      allocator.free()
    }
  }
}
