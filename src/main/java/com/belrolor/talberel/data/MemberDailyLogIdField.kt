/*
 * Mutable property reference over MemberDailyLog._id that reads and writes the RealmUUID directly
 * on the receiver.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberDailyLogIdField : MutablePropertyReference1Impl(
    MemberDailyLog::class.java, "_id", "get_id()Lio/realm/kotlin/types/RealmUUID;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberDailyLog)._id

    /**
     * The value must be a non-null RealmUUID, or the cast fails before anything is assigned.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MemberDailyLog)._id = value as RealmUUID
    }
}
