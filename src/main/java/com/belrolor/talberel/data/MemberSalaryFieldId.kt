/*
 * A companion-level reference to the RealmUUID id, backed by the _id property.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.reflect.KMutableProperty1

val MemberSalary.Companion.id: KMutableProperty1<MemberSalary, RealmUUID>
    get() = MemberSalary::_id
