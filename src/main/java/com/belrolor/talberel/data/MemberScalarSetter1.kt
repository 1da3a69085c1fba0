/*
 * Writes one property of a Realm object, addressed by its numeric property key, by handing a
 * RealmValue unchanged to Realm's internal setValueTransportByKey, with no cast or conversion
 * here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

class MemberScalarSetter1(private val obj: RealmObjectReference<*>, private val key: Long) : (RealmValue) -> Unit {
    override fun invoke(value: RealmValue) {

        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), value)

    }
}
