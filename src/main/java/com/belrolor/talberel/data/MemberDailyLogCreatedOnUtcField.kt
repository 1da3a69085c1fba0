/*
 * Lets generic code read and write MemberDailyLog._createdOnUtc through a property-reference
 * object, casting the receiver and the value on each call.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberDailyLogCreatedOnUtcField : MutablePropertyReference1Impl(
    MemberDailyLog::class.java, "_createdOnUtc", "get_createdOnUtc()Lio/realm/kotlin/types/RealmInstant;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberDailyLog)._createdOnUtc

    /**
     * A null value fails the non-null RealmInstant cast, so the creation time cannot be cleared
     * through this reference.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MemberDailyLog)._createdOnUtc = value as RealmInstant
    }
}
