/*
 * Exposes a reference to Member's salaries list property through Member's companion object.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmList
import kotlin.reflect.KMutableProperty1

val Member.Companion.salaries: KMutableProperty1<Member, RealmList<MemberSalary>>
    get() = Member::salaries
