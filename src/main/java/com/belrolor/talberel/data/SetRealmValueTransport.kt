/*
 * Writes an already converted RealmValue into one property of a Realm object, wrapping the raw
 * Long key in PropertyKey; no conversion or owner check happens in this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

public class SetRealmValueTransport public constructor(
    private val `obj`: RealmObjectReference<*>,
    private val key: Long
) : (RealmValue) -> kotlin.Unit {
  public override operator fun invoke(realmValue: RealmValue): Unit {
    RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue)
  }
}
