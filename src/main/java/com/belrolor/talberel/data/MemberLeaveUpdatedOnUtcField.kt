/*
 * Mutable property reference to MemberLeave's _updatedOnUtc; get and set cast the receiver to
 * MemberLeave, and set requires a non-null RealmInstant value.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberLeaveUpdatedOnUtcField : MutablePropertyReference1Impl(
    MemberLeave::class.java,
    "_updatedOnUtc",
    "get_updatedOnUtc()Lio/realm/kotlin/types/RealmInstant;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberLeave)._updatedOnUtc
    override fun set(receiver: Any?, value: Any?) { (receiver as MemberLeave)._updatedOnUtc = value as RealmInstant }
}
