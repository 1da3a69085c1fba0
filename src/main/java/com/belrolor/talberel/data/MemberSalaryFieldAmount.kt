/*
 * Gives MemberSalary's companion a mutable reference to its Long amount property.
 */
package com.belrolor.talberel.data

import kotlin.reflect.KMutableProperty1

val MemberSalary.Companion.amount: KMutableProperty1<MemberSalary, Long>
    get() = MemberSalary::amount
