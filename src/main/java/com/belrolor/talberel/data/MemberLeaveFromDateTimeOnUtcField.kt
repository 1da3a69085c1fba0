/*
 * Mutable property reference to MemberLeave's _fromDateTimeOnUtc. Get and set cast the receiver to
 * MemberLeave, so another receiver type throws, and so does a null or non-RealmInstant value on
 * set.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberLeaveFromDateTimeOnUtcField : MutablePropertyReference1Impl(
    MemberLeave::class.java,
    "_fromDateTimeOnUtc",
    "get_fromDateTimeOnUtc()Lio/realm/kotlin/types/RealmInstant;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberLeave)._fromDateTimeOnUtc
    override fun set(receiver: Any?, value: Any?) { (receiver as MemberLeave)._fromDateTimeOnUtc = value as RealmInstant }
}
