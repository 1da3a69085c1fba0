/*
 * Gives read and write access to Member.leaves through a property reference object; set relies on
 * the unchecked generic cast, so the list's element type is not checked.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Unchecked cast to the list type declared by the property.
@Suppress("UNCHECKED_CAST")
private fun <T> asPropertyValue(value: Any?): T = value as T

internal object MemberFieldLeaves : MutablePropertyReference1Impl(Member::class.java, "leaves", "getLeaves()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member).leaves
    override fun set(receiver: Any?, value: Any?) { (receiver as Member).leaves = asPropertyValue(value) }
}
