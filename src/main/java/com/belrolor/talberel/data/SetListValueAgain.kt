// Realm's internal helpers are called directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Overwrites the list at key on obj with the contents of value, using the given update policy and
 * cache while inserting.
 */
class SetListValueAgain(
  private val obj: RealmObjectReference<BaseRealmObject>,
  private val key: PropertyKey,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any, RealmObjectReference<out BaseRealmObject>>,
) : (RealmAny) -> Any? {
  override fun invoke(realmValue: RealmAny): Any? {
    // Gets the native list now bound to the property; the clear and insert that follow both work
    // on this handle.
    val anchor = RealmInterop.realm_set_list(obj.objectPointer, key)
    // Emptying the list before inserting at index 0 means no earlier entries remain after the new
    // ones.
    RealmInterop.realm_list_clear(anchor)
    // The cast requires value to be a RealmAny list, so null or any other kind fails; insertAll's
    // return value is passed back.
    return realmAnyListOperator(obj.mediator, obj.owner, anchor, false, false)
      .insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
  }
}
