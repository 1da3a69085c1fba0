/*
 * Reference to MemberDailyLog.isDeleted, whose JVM getter is isDeleted() per the signature
 * argument, giving untyped get and set access.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberDailyLogIsDeletedField : MutablePropertyReference1Impl(
    MemberDailyLog::class.java, "isDeleted", "isDeleted()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as MemberDailyLog).isDeleted

    /**
     * Only a non-null Boolean passes this cast, and null throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MemberDailyLog).isDeleted = value as Boolean
    }
}
