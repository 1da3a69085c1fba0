/*
 * Wraps a direct write of an already converted RealmValue into one property of an object, usable
 * wherever a function from RealmValue to Unit is expected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.types.BaseRealmObject

// Writes a primitive realm value into the property with the given key.
class MemberLeaveScalarSetter9(
    private val obj: RealmObjectReference<out BaseRealmObject>,
    private val key: PropertyKey
) : Function1<RealmValue, Unit> {
    override fun invoke(realmValue: RealmValue) {
        // The value is passed straight through with no type check or conversion.
        RealmObjectHelper.setValueTransportByKey(obj, key, realmValue)
    }
}
