/*
 * Mutable property reference that reads and writes the RealmUUID _id of a MemberLeave; set casts
 * the value to a non-null RealmUUID, so null fails the cast.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberLeaveIdField : MutablePropertyReference1Impl(
    MemberLeave::class.java,
    "_id",
    "get_id()Lio/realm/kotlin/types/RealmUUID;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberLeave)._id
    override fun set(receiver: Any?, value: Any?) { (receiver as MemberLeave)._id = value as RealmUUID }
}
