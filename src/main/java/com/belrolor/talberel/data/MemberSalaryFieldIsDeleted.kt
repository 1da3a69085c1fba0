/*
 * Gives MemberSalary's companion a mutable reference to its isDeleted flag.
 */
package com.belrolor.talberel.data

import kotlin.reflect.KMutableProperty1

val MemberSalary.Companion.isDeleted: KMutableProperty1<MemberSalary, Boolean>
    get() = MemberSalary::isDeleted
