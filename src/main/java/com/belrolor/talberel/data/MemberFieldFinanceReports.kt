/*
 * Exposes Member.financeReports as a mutable property reference object; set hands the untyped
 * value to the unchecked generic cast, whose target is inferred from the property, so element
 * types go unchecked.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Unchecked cast to the list type declared by the property.
@Suppress("UNCHECKED_CAST")
private fun <T> asPropertyValue(value: Any?): T = value as T

internal object MemberFieldFinanceReports : MutablePropertyReference1Impl(Member::class.java, "financeReports", "getFinanceReports()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member).financeReports
    override fun set(receiver: Any?, value: Any?) { (receiver as Member).financeReports = asPropertyValue(value) }
}
