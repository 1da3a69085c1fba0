/*
 * Gives untyped get and set access to _exitDateTimeOnUtc; both cast the receiver to MemberDailyLog
 * and throw ClassCastException for any other type.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberDailyLogExitDateTimeOnUtcField : MutablePropertyReference1Impl(
    MemberDailyLog::class.java, "_exitDateTimeOnUtc", "get_exitDateTimeOnUtc()Lio/realm/kotlin/types/RealmInstant;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberDailyLog)._exitDateTimeOnUtc

    /**
     * The cast is nullable, so null is accepted and stored as "no exit time".
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MemberDailyLog)._exitDateTimeOnUtc = value as RealmInstant?
    }
}
