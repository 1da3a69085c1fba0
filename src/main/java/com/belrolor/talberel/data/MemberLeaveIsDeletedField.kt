/*
 * Mutable property reference to MemberLeave's isDeleted flag; set accepts only a Boolean, so a
 * null or any other boxed value fails the cast.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberLeaveIsDeletedField : MutablePropertyReference1Impl(
    MemberLeave::class.java,
    "isDeleted",
    "isDeleted()Z",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberLeave).isDeleted
    override fun set(receiver: Any?, value: Any?) { (receiver as MemberLeave).isDeleted = value as Boolean }
}
