/*
 * Gives read and write access to Member.dailyLogs through a property reference object; set passes
 * its untyped value to the generic cast, so only the list class is checked on assignment, not the
 * element type.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Unchecked cast to the list type declared by the property.
@Suppress("UNCHECKED_CAST")
private fun <T> asPropertyValue(value: Any?): T = value as T

internal object MemberFieldDailyLogs : MutablePropertyReference1Impl(Member::class.java, "dailyLogs", "getDailyLogs()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member).dailyLogs
    override fun set(receiver: Any?, value: Any?) { (receiver as Member).dailyLogs = asPropertyValue(value) }
}
