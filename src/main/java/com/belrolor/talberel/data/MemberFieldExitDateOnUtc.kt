/*
 * Reads and writes Member._exitDateOnUtc through a property reference object; set casts to a
 * nullable RealmInstant, so a null value is stored as is.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberFieldExitDateOnUtc : MutablePropertyReference1Impl(Member::class.java, "_exitDateOnUtc", "get_exitDateOnUtc()Lio/realm/kotlin/types/RealmInstant;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Member)._exitDateOnUtc
    override fun set(receiver: Any?, value: Any?) { (receiver as Member)._exitDateOnUtc = value as RealmInstant? }
}
