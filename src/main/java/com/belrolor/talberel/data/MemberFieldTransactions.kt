/*
 * Exposes Member.transactions as a mutable property reference object; set passes the value through
 * the unchecked generic cast inferred from the property, so a list of the wrong element type is
 * not caught.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Unchecked cast to the list type declared by the property.
@Suppress("UNCHECKED_CAST")
private fun <T> asPropertyValue(value: Any?): T = value as T

internal object MemberFieldTransactions : MutablePropertyReference1Impl(Member::class.java, "transactions", "getTransactions()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member).transactions
    override fun set(receiver: Any?, value: Any?) { (receiver as Member).transactions = asPropertyValue(value) }
}
