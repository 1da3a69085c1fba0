/*
 * Writes an already-converted RealmValue straight into one property of a managed
 * MemberTransaction, addressed by its column key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

@Suppress("all", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class MemberTransactionScalarSetter5(private val obj: RealmObjectReference<MemberTransaction>, private val key: Long) : (RealmValue) -> Unit  {
    override fun invoke(p1: RealmValue) {
        // No conversion happens here, so p1 must already be a transport matching the property's
        // type, and key must belong to MemberTransaction's class.
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), p1)
    }
}
