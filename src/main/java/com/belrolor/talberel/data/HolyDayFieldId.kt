/*
 * Property reference for reading and writing HolyDay._id, the same field that HolyDayPrimaryKeyId
 * targets.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Mutable property reference to HolyDay._id.
internal object HolyDayFieldId : MutablePropertyReference1Impl(
    HolyDay::class.java,
    "_id",
    "get_id()Lio/realm/kotlin/types/RealmUUID;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as HolyDay)._id

    /**
     * Writing needs a RealmUUID value, and any other type fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as HolyDay)._id = value as RealmUUID
    }
}
