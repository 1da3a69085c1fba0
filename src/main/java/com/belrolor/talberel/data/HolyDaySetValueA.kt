@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

// Writes an already converted value into the property with the given key.
class HolyDaySetValueA(val obj: RealmObjectReference<*>, val key: Long) : (RealmValue) -> Unit {
    /**
     * No conversion happens here, so the caller must pass a value matching the property's type.
     */
    override fun invoke(value: RealmValue) =
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), value)
}
