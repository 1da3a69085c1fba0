/*
 * Reads and writes Member._id through a property reference object; set casts to a non-null
 * RealmUUID, so null fails.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberFieldId : MutablePropertyReference1Impl(Member::class.java, "_id", "get_id()Lio/realm/kotlin/types/RealmUUID;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member)._id
    override fun set(receiver: Any?, value: Any?) { (receiver as Member)._id = value as RealmUUID }
}
