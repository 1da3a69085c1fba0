/*
 * Replaces the contents of a RealmAny dictionary property on a managed Realm object with the
 * entries of the dictionary held in value. Suppressing the invisibility checks lets it call
 * Realm's internal interop API. On invoke it gets a native dictionary for the property key and
 * clears it. It then copies the entries through a RealmAny map operator, passing updatePolicy and
 * cache along.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class HoursToWorkRealmAnyMapSetter(private val `obj`: RealmObjectReference<BaseRealmObject>,
    private val `key`: Long, private val value: Any?, private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> Unit {
  override fun invoke(
    realmValue: RealmAny,
  ) {
    val pointer: NativePointer<RealmMapT> = RealmInterop.realm_set_dictionary(`obj`.objectPointer, PropertyKey(`key`))
    // Because the map is cleared first, keys that are absent from the source dictionary do not
    // survive the write.
    RealmInterop.realm_dictionary_clear(pointer)
    val operator = realmAnyMapOperator(
      `obj`.mediator,
      `obj`.owner,
      pointer,
      false,
      false
    )
    // The cast throws when value is null or not a RealmAny.
    operator.putAll((value as RealmAny).asDictionary(), updatePolicy,
        cache)
  }
}
