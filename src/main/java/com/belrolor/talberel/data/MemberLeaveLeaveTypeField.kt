/*
 * Mutable property reference to MemberLeave's integer _leaveType, with the receiver cast to
 * MemberLeave.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberLeaveLeaveTypeField : MutablePropertyReference1Impl(
    MemberLeave::class.java,
    "_leaveType",
    "get_leaveType()I",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberLeave)._leaveType
    /**
     * Any Number is accepted and narrowed with toInt, so a Long 3L stores 3 and a Double 2.9
     * stores 2.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as MemberLeave)._leaveType = (value as Number).toInt() }
}
