/*
 * Sets one property of a managed MemberTransaction from a ready-made RealmValue, using the stored
 * property key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

@Suppress("all", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class MemberTransactionScalarSetter9(private val obj: RealmObjectReference<MemberTransaction>, private val key: Long) : (RealmValue) -> Unit  {
    override fun invoke(p1: RealmValue) {
        // p1 is handed over unchanged, so any conversion from a Kotlin value must happen before
        // this setter is invoked.
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), p1)
    }
}
