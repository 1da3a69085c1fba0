/*
 * Stores an already converted RealmValue in the property of a managed MemberLeave whose key is
 * held as a Long. It wraps the key in a PropertyKey on each call and hands both to
 * setValueTransportByKey, with no validation or import step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

class MemberLeaveScalarSetter1(
    private val obj: io.realm.kotlin.internal.RealmObjectReference<MemberLeave>,
    private val key: Long,
) : Function1<RealmValue, Unit> {
    override fun invoke(realmValue: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue)
    }
}
