/*
 * Mutable property reference over MemberLeave's RealmUUID _id, named for the primary key. It casts
 * the receiver to MemberLeave and the value to a non-null RealmUUID, just as the _id reference
 * does.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberLeavePrimaryKeyField : MutablePropertyReference1Impl(
    MemberLeave::class.java,
    "_id",
    "get_id()Lio/realm/kotlin/types/RealmUUID;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberLeave)._id
    override fun set(receiver: Any?, value: Any?) { (receiver as MemberLeave)._id = value as RealmUUID }
}
