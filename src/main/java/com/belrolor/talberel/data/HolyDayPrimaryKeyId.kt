/*
 * Reads and writes the same HolyDay._id field as HolyDayFieldId, through the same getter
 * signature.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Mutable property reference to the primary key HolyDay._id.
internal object HolyDayPrimaryKeyId : MutablePropertyReference1Impl(
    HolyDay::class.java,
    "_id",
    "get_id()Lio/realm/kotlin/types/RealmUUID;",
    0
) {
    /**
     * The cast fails for any receiver that is not a HolyDay.
     */
    override fun get(receiver: Any?): Any? = (receiver as HolyDay)._id

    override fun set(receiver: Any?, value: Any?) {
        (receiver as HolyDay)._id = value as RealmUUID
    }
}
