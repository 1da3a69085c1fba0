// Realm's internal helpers are called directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the dictionary stored under key on obj with the entries of value, passing updatePolicy
 * and cache to the insertion.
 */
class SetMapValue(
  private val obj: RealmObjectReference<BaseRealmObject>,
  private val key: PropertyKey,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any, RealmObjectReference<out BaseRealmObject>>,
) : (RealmAny) -> Unit {
  override fun invoke(realmValue: RealmAny) {
    // realm_set_dictionary gives a native dictionary anchored at the property, which the clear and
    // putAll both operate on.
    val anchor = RealmInterop.realm_set_dictionary(obj.objectPointer, key)
    // Clearing first removes any existing keys, so afterwards the dictionary holds only value's
    // entries, not a merge with old ones.
    RealmInterop.realm_dictionary_clear(anchor)
    // value must be a RealmAny holding a dictionary, or the cast or asDictionary fails.
    realmAnyMapOperator(obj.mediator, obj.owner, anchor, false, false)
      .putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
  }
}
