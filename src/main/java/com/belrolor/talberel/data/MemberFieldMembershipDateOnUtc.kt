/*
 * Exposes Member._membershipDateOnUtc as a mutable property reference object, so generic code can
 * read and write it; set casts to a non-null RealmInstant, so null fails.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberFieldMembershipDateOnUtc : MutablePropertyReference1Impl(Member::class.java, "_membershipDateOnUtc", "get_membershipDateOnUtc()Lio/realm/kotlin/types/RealmInstant;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member)._membershipDateOnUtc
    override fun set(receiver: Any?, value: Any?) { (receiver as Member)._membershipDateOnUtc = value as RealmInstant }
}
