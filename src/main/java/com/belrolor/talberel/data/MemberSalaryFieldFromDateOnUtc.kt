/*
 * A companion-level reference to the fromDateOnUtc timestamp, backed by the _fromDateOnUtc
 * property.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.reflect.KMutableProperty1

val MemberSalary.Companion.fromDateOnUtc: KMutableProperty1<MemberSalary, RealmInstant>
    get() = MemberSalary::_fromDateOnUtc
