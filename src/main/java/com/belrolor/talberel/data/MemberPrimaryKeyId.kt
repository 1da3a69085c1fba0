/*
 * Reads and writes Member._id through a property reference object with the same name and getter
 * signature as MemberFieldId; set casts to a non-null RealmUUID.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberPrimaryKeyId : MutablePropertyReference1Impl(Member::class.java, "_id", "get_id()Lio/realm/kotlin/types/RealmUUID;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member)._id
    override fun set(receiver: Any?, value: Any?) { (receiver as Member)._id = value as RealmUUID }
}
