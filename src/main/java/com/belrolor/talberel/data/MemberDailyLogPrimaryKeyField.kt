/*
 * Mutable reference to the same _id property as MemberDailyLogIdField, with identical get and set,
 * under a primary-key name.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberDailyLogPrimaryKeyField : MutablePropertyReference1Impl(
    MemberDailyLog::class.java, "_id", "get_id()Lio/realm/kotlin/types/RealmUUID;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberDailyLog)._id

    /**
     * Assigning through this reference replaces the object's id, and the value must be a non-null
     * RealmUUID.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MemberDailyLog)._id = value as RealmUUID
    }
}
