/*
 * Exposes a MemberLeaveModel's title as a bound mutable property reference: get reads the title
 * and set writes it on the receiver, which must be a MemberLeaveModel.
 */
package com.belrolor.talberel.ui.member

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class LeaveTitlePropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        MemberLeaveModel::class.java,
        "title",
        "getTitle()Ljava/lang/String;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as MemberLeaveModel).title
    }

    override fun set(value: Any?) {
        (receiver as MemberLeaveModel).title = value as String
    }
}
