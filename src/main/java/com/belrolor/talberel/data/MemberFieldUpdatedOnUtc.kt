/*
 * Reads and writes Member._updatedOnUtc through a property reference object, so generic code can
 * reach it; set casts to a non-null RealmInstant, so null fails.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberFieldUpdatedOnUtc : MutablePropertyReference1Impl(Member::class.java, "_updatedOnUtc", "get_updatedOnUtc()Lio/realm/kotlin/types/RealmInstant;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member)._updatedOnUtc
    override fun set(receiver: Any?, value: Any?) { (receiver as Member)._updatedOnUtc = value as RealmInstant }
}
