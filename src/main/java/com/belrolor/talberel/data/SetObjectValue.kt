// Realm's internal helpers are called directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.Mediator
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.RealmReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Stores a link from obj's key property to the object carried in a RealmAny, importing that object
 * first if it is unmanaged.
 */
class SetObjectValue(
  private val obj: RealmObjectReference<BaseRealmObject>,
  private val key: PropertyKey,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any, RealmObjectReference<out BaseRealmObject>>,
) : (RealmAny) -> Unit {
  override fun invoke(realmValue: RealmAny) {
    var value: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
    // Runs before mediator and owner are read, so a deleted or closed obj fails here before any
    // import is attempted.
    obj.checkValid()
    val mediator: Mediator = obj.mediator
    val owner: RealmReference = obj.owner
    if (value != null) {
      val reference = value.realmObjectReference
      // A non-null reference means value is already managed, so it is linked as is rather than
      // copied.
      if (reference != null) {
        // Managed objects must come from the same realm version
        if (reference.owner != owner) {
          // For example, an object read from an earlier frozen version has a different owner and
          // is rejected rather than linked.
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
        }
      } else {
        // An unmanaged object is copied into obj's live realm, and the managed copy replaces it so
        // a reference exists for the transport.
        value = copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
      }
    }
    // The transport built below lives in native memory owned by this allocator.
    val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
    try {
      // A null value becomes a transport of a null reference, so the property is written with no
      // linked object.
      RealmObjectHelper.setValueTransportByKey(obj, key, allocator.realmObjectTransport(value?.realmObjectReference))
    } finally {
      // Freed in finally, so the native memory is released even if setValueTransportByKey throws.
      allocator.free()
    }
  }
}
