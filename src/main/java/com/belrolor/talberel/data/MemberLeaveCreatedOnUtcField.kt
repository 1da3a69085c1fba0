/*
 * Lets MemberLeave's _createdOnUtc be read and written through a mutable property reference; both
 * accessors cast the receiver to MemberLeave, and set needs a non-null RealmInstant.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberLeaveCreatedOnUtcField : MutablePropertyReference1Impl(
    MemberLeave::class.java,
    "_createdOnUtc",
    "get_createdOnUtc()Lio/realm/kotlin/types/RealmInstant;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberLeave)._createdOnUtc
    override fun set(receiver: Any?, value: Any?) { (receiver as MemberLeave)._createdOnUtc = value as RealmInstant }
}
