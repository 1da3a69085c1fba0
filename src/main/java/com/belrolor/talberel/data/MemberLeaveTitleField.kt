/*
 * Mutable property reference to MemberLeave's String title; set casts to a non-null String, so
 * assigning null or a non-String value throws.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberLeaveTitleField : MutablePropertyReference1Impl(
    MemberLeave::class.java,
    "title",
    "getTitle()Ljava/lang/String;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberLeave).title
    override fun set(receiver: Any?, value: Any?) { (receiver as MemberLeave).title = value as String }
}
