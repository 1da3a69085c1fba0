/*
 * Writes an already converted RealmValue directly into one scalar property of a managed
 * MemberSalary, chosen by its native key. It uses Realm's internal setter, which the file-level
 * suppression makes callable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

public class MemberSalaryScalarSetterAlt(
    private val obj: RealmObjectReference<MemberSalary>,
    private val key: Long
) : (RealmValue) -> Unit {
    public override operator fun invoke(realmValue: RealmValue): Unit =
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue)
}
