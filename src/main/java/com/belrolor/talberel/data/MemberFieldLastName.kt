/*
 * Reads and writes Member.lastName through a property reference object; set casts to a non-null
 * String, so null fails.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberFieldLastName : MutablePropertyReference1Impl(Member::class.java, "lastName", "getLastName()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member).lastName
    override fun set(receiver: Any?, value: Any?) { (receiver as Member).lastName = value as String }
}
