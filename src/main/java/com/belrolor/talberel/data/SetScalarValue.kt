// Realm's internal helpers are called directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.types.BaseRealmObject

/**
 * Writes an already-built RealmValue to one property of obj, selected by key.
 */
class SetScalarValue(
  private val obj: RealmObjectReference<BaseRealmObject>,
  private val key: PropertyKey,
) : (RealmValue) -> Unit {
  /**
   * No conversion, allocation or validity check happens here, so the transport's type must already
   * match the property.
   */
  override fun invoke(realmValue: RealmValue) {
    RealmObjectHelper.setValueTransportByKey(obj, key, realmValue)
  }
}
