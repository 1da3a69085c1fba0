/*
 * Sets one scalar property of a managed MemberSalary, chosen by its native property key. It passes
 * an already converted RealmValue straight to Realm's internal setter, which the suppression makes
 * callable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

public class MemberSalaryScalarSetter(
    private val obj: RealmObjectReference<MemberSalary>,
    private val key: Long
) : (RealmValue) -> Unit {
    public override operator fun invoke(realmValue: RealmValue): Unit =
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue)
}
