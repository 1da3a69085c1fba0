/*
 * Writes an already converted RealmValue straight into a property of a managed object, found by
 * its numeric key. Nothing is copied, validated or converted in this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.types.BaseRealmObject

public class HoursToWorkScalarSetter(private val `obj`: RealmObjectReference<BaseRealmObject>, private val `key`: Long) : (RealmValue) -> Unit {
  override fun invoke(
    realmValue: RealmValue,
  ) {
    // The raw Long key is wrapped in a PropertyKey on every call, and RealmObjectHelper performs
    // the write.
    RealmObjectHelper
        .setValueTransportByKey(`obj`,
        PropertyKey(`key`),
        realmValue)
  }
}
