/*
 * A companion-level reference to the toDateOnUtc timestamp, backed by the _toDateOnUtc property.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.reflect.KMutableProperty1

val MemberSalary.Companion.toDateOnUtc: KMutableProperty1<MemberSalary, RealmInstant>
    get() = MemberSalary::_toDateOnUtc
