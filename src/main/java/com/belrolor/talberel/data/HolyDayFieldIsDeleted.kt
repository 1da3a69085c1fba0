/*
 * Property reference for reading and writing the HolyDay.isDeleted flag.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Mutable property reference to HolyDay.isDeleted.
internal object HolyDayFieldIsDeleted : MutablePropertyReference1Impl(
    HolyDay::class.java,
    "isDeleted",
    "isDeleted()Z",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as HolyDay).isDeleted

    /**
     * The boxed value is cast to Boolean, so null or a non-Boolean value throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as HolyDay).isDeleted = value as Boolean
    }
}
