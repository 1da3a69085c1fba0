/*
 * Replaces the contents of a RealmAny list property on a managed Realm object with the elements of
 * the list held in value. Suppressing the invisibility checks lets it call Realm's internal
 * interop API. On invoke it gets a native list for the property key and clears it. It then inserts
 * the source elements from index 0 through a RealmAny list operator, passing updatePolicy and
 * cache along.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class HoursToWorkRealmAnyListSetter(private val `obj`: RealmObjectReference<BaseRealmObject>,
    private val `key`: Long, private val value: Any?, private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> Any {
  override fun invoke(
    realmValue: RealmAny,
  ): Any {
    val pointer: NativePointer<RealmListT> = RealmInterop.realm_set_list(`obj`.objectPointer, PropertyKey(`key`))
    // Clearing first means the insert below replaces the old elements instead of appending to
    // them.
    RealmInterop.realm_list_clear(pointer)
    val operator = realmAnyListOperator(
      `obj`.mediator,
      `obj`.owner,
      pointer,
      false,
      false
    )
    // Inserting at index 0 into the emptied list keeps the source order. The cast throws when
    // value is null or not a RealmAny.
    return operator.insertAll(0, (value as RealmAny).asList(),
        updatePolicy,
        cache)
  }
}
