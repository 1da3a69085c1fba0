/*
 * Reads and writes Member.firstName through a property reference object; set casts to a non-null
 * String, so null fails.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberFieldFirstName : MutablePropertyReference1Impl(Member::class.java, "firstName", "getFirstName()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member).firstName
    override fun set(receiver: Any?, value: Any?) { (receiver as Member).firstName = value as String }
}
