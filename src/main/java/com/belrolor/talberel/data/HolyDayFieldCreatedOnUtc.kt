/*
 * Property reference giving get and set access to HolyDay._createdOnUtc, identified by its name
 * and JVM getter signature.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Mutable property reference to HolyDay._createdOnUtc.
internal object HolyDayFieldCreatedOnUtc : MutablePropertyReference1Impl(
    HolyDay::class.java,
    "_createdOnUtc",
    "get_createdOnUtc()Lio/realm/kotlin/types/RealmInstant;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as HolyDay)._createdOnUtc

    /**
     * A receiver that is not a HolyDay, or a value that is not a RealmInstant, fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as HolyDay)._createdOnUtc = value as RealmInstant
    }
}
