@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

/**
 * Same as MemberScalarSetter1: writes the converted RealmValue directly to the property at key.
 */
class MemberScalarSetter13(private val obj: RealmObjectReference<*>, private val key: Long) : (RealmValue) -> Unit {
    override fun invoke(value: RealmValue) {

        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), value)

    }
}
