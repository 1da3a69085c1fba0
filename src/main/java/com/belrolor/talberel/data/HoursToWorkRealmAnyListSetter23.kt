/*
 * Replaces a list-typed RealmAny property of a managed HoursToWork with the list held in value.
 * invoke gets the native list at the property key, empties it, then inserts every element from
 * index 0 using the given update policy and cache. The suppression lets the file call Realm's
 * internal API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.RealmAny
import kotlin.jvm.functions.Function1

class HoursToWorkRealmAnyListSetter23(
  private val obj: RealmObjectReference<HoursToWork>,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: Map<Any, Any>
) : Function1<RealmAny, Any?> {
  override fun invoke(realmValue: RealmAny): Any? {
    val pointer: NativePointer<RealmListT> =
        RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
    // Clearing first makes this a full replacement: stored [a, b] set to [c] ends as [c] rather
    // than [c, a, b].
    RealmInterop.realm_list_clear(pointer)
    // value must be a RealmAny holding a list; a null or other type fails the cast.
    return realmAnyListOperator(obj.mediator, obj.owner, pointer,
        false, false).insertAll(0, (this.value as
        RealmAny).asList(), updatePolicy, cache)
  }
}
