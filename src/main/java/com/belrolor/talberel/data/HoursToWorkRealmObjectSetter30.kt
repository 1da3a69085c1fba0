/*
 * Sets an object-link property of a managed HoursToWork from a RealmAny that holds a Realm object.
 * invoke extracts the object, resolves it to a reference in obj's realm, reusing a managed
 * object's reference or copying an unmanaged one in, and writes it by property key through a
 * transport made by a native allocator. The allocator is freed whether the write succeeds or
 * throws.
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
import kotlin.jvm.functions.Function1

class HoursToWorkRealmObjectSetter30(
  private val obj: RealmObjectReference<HoursToWork>,
  private val key: Long,
  private val updatePolicy: UpdatePolicy,
  private val cache: Map<Any, Any>
) : Function1<RealmAny, Unit> {
  override fun invoke(realmValue: RealmAny) {
    val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
    try {
      // The let block runs first and returns the reference, so the owner check or copy happens
      // before the property is written.
      RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key),
          allocator.realmObjectTransport(
          (realmValue.asRealmObject<BaseRealmObject>(BaseRealmObject::class)).let { value ->
            var objectReference: RealmObjectReference<out BaseRealmObject>? = null
            // obj is checked for validity before anything is copied into its realm.
            obj.checkValid()
            val mediator: Mediator = obj.mediator
            val owner: RealmReference = obj.owner
            // Managed objects must belong to this realm; unmanaged ones are copied in first
            if (value != null) {
              // A non-null reference marks an already managed object; null marks an unmanaged one
              // that must be copied.
              val reference: RealmObjectReference<out BaseRealmObject>? = value.realmObjectReference
              if (reference != null) {
                if (reference.owner != owner) {
                  throw IllegalArgumentException(
                      "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                  )
                }
                objectReference = reference
              } else {
                // The copy targets owner's live realm with updatePolicy and cache, and the copied
                // object's reference becomes the link.
                objectReference =
                    copyToRealm<BaseRealmObject>(mediator,
                    owner.asValidLiveRealmReference(), value, updatePolicy, cache)?.realmObjectReference
              }
            }
            // If the RealmAny holds no object, objectReference stays null and null goes to the
            // transport.
            objectReference
          }))
    } finally {
      // Freed in finally so the transport's native memory is released even when the owner check
      // throws.
      allocator.free()
    }
  }
}
