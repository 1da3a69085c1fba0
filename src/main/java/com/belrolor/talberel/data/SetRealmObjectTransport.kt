/*
 * Stores a Realm object into an object-typed property of another Realm object. invoke takes the
 * object out of the RealmAny and validates the target. It accepts a managed object whose owner
 * matches the target's, rejects one with any other owner, and copies an unmanaged one into the
 * target's Realm. The object's reference then goes into a transport value built by a native
 * allocator and is written by property key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.Mediator
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.RealmReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class SetRealmObjectTransport public constructor(
    private val `obj`: RealmObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> kotlin.Unit {
  public override operator fun invoke(realmValue: RealmAny): Unit {
    var value: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
    obj.checkValid()
    val mediator: Mediator = obj.mediator
    val owner: RealmReference = obj.owner
    // Managed objects must belong to this realm; unmanaged ones are copied in first.
    if (value != null) {
      val valueReference = value.realmObjectReference
      if (valueReference != null) {
        // A different owner counts as outdated, so IllegalArgumentException is thrown before
        // anything is written.
        if (valueReference.owner != owner) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
        }
      } else {
        // The copied, now managed object replaces value, so the reference written below is the
        // managed one.
        value = copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
      }
    }
    // The allocator holds native memory for the transport value; the finally block frees it even
    // when the write throws.
    val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
    try {
      RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key),
          allocator.realmObjectTransport(value?.realmObjectReference))
    } finally {
      allocator.free()
    }
  }
}
