/*
 * Writes an already built RealmValue transport directly into one property of a managed HoursToWork
 * object, chosen by its numeric key, with no conversion or checks beyond those done by
 * setValueTransportByKey.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

/**
* Writes a primitive value transport into the property with the given key.
*/
class HoursToWorkScalarSetter5(
    private val obj: RealmObjectReference<HoursToWork>,
    private val key: Long,
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue)
    }
}
