/*
 * Gives untyped get and set access to MemberDailyLog._updatedOnUtc through a property-reference
 * object.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberDailyLogUpdatedOnUtcField : MutablePropertyReference1Impl(
    MemberDailyLog::class.java, "_updatedOnUtc", "get_updatedOnUtc()Lio/realm/kotlin/types/RealmInstant;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberDailyLog)._updatedOnUtc

    /**
     * A non-null cast, so passing null fails instead of clearing the update timestamp.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MemberDailyLog)._updatedOnUtc = value as RealmInstant
    }
}
