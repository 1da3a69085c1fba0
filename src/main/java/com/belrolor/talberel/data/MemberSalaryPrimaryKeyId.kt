package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.reflect.KMutableProperty1

/**
 * Same backing field as id; both references resolve to _id.
 */
val MemberSalary.Companion.primaryKey_id: KMutableProperty1<MemberSalary, RealmUUID>
    get() = MemberSalary::_id
