/*
 * Read-only property reference that returns the member RealmResults of a MemberLeave; the receiver
 * is cast to MemberLeave, and there is no setter.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.PropertyReference1Impl

internal object MemberLeaveMemberField : PropertyReference1Impl(
    MemberLeave::class.java,
    "member",
    "getMember()Lio/realm/kotlin/query/RealmResults;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberLeave).member
}
