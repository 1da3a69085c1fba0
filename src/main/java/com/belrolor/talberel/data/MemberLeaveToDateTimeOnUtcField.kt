/*
 * Mutable property reference to MemberLeave's _toDateTimeOnUtc RealmInstant; both accessors cast
 * the receiver to MemberLeave, and set rejects null or any non-RealmInstant value.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberLeaveToDateTimeOnUtcField : MutablePropertyReference1Impl(
    MemberLeave::class.java,
    "_toDateTimeOnUtc",
    "get_toDateTimeOnUtc()Lio/realm/kotlin/types/RealmInstant;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberLeave)._toDateTimeOnUtc
    override fun set(receiver: Any?, value: Any?) { (receiver as MemberLeave)._toDateTimeOnUtc = value as RealmInstant }
}
