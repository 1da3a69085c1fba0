/*
 * A companion-level reference to the updatedOnUtc timestamp, backed by the _updatedOnUtc property.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.reflect.KMutableProperty1

val MemberSalary.Companion.updatedOnUtc: KMutableProperty1<MemberSalary, RealmInstant>
    get() = MemberSalary::_updatedOnUtc
