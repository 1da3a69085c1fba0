/*
 * Gives MemberSalary's companion a read-only reference to its Member results property.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.query.RealmResults
import kotlin.reflect.KProperty1

val MemberSalary.Companion.member: KProperty1<MemberSalary, RealmResults<Member>>
    get() = MemberSalary::member
