/*
 * Read-only reference to MemberDailyLog.member: it extends PropertyReference1Impl and defines no
 * setter, so only get works.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.PropertyReference1Impl

internal object MemberDailyLogMemberField : PropertyReference1Impl(
    MemberDailyLog::class.java, "member", "getMember()Lio/realm/kotlin/query/RealmResults;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberDailyLog).member
}
