/*
 * Unlike the other references here, the owner class is Member, so receivers must be Member
 * instances; it reads or replaces the whole dailyLogs list.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberDailyLogsField : MutablePropertyReference1Impl(
    Member::class.java, "dailyLogs", "getDailyLogs()Lio/realm/kotlin/types/RealmList;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as Member).dailyLogs

    /**
     * The cast checks only for RealmList and not its element type, which is why the unchecked
     * warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Member).dailyLogs = value as RealmList<MemberDailyLog>
    }
}
