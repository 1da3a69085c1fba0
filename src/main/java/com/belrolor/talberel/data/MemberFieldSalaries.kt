/*
 * Reads and writes Member.salaries through a property reference object; set routes its untyped
 * value through the unchecked generic cast, so only the list class is checked, never its elements.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Unchecked cast to the list type declared by the property.
@Suppress("UNCHECKED_CAST")
private fun <T> asPropertyValue(value: Any?): T = value as T

internal object MemberFieldSalaries : MutablePropertyReference1Impl(Member::class.java, "salaries", "getSalaries()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member).salaries
    override fun set(receiver: Any?, value: Any?) { (receiver as Member).salaries = asPropertyValue(value) }
}
