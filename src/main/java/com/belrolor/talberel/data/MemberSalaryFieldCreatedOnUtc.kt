/*
 * A companion-level reference to the createdOnUtc timestamp, backed by the _createdOnUtc property.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.reflect.KMutableProperty1

val MemberSalary.Companion.createdOnUtc: KMutableProperty1<MemberSalary, RealmInstant>
    get() = MemberSalary::_createdOnUtc
