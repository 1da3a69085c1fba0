/*
 * Exposes MemberDailyLog._enterDateTimeOnUtc as a mutable property reference, so callers holding
 * only Any can get or set the entry time.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberDailyLogEnterDateTimeOnUtcField : MutablePropertyReference1Impl(
    MemberDailyLog::class.java, "_enterDateTimeOnUtc",
    "get_enterDateTimeOnUtc()Lio/realm/kotlin/types/RealmInstant;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberDailyLog)._enterDateTimeOnUtc

    /**
     * Unlike the creation time, this cast allows null, so setting null clears the stored entry
     * time.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MemberDailyLog)._enterDateTimeOnUtc = value as RealmInstant?
    }
}
