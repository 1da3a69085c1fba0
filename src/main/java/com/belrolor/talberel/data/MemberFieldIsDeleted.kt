/*
 * Exposes Member.isDeleted as a property reference object; its getter signature keeps the name
 * isDeleted, and set unboxes a Boolean.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberFieldIsDeleted : MutablePropertyReference1Impl(Member::class.java, "isDeleted", "isDeleted()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member).isDeleted
    override fun set(receiver: Any?, value: Any?) { (receiver as Member).isDeleted = value as Boolean }
}
