/*
 * Reads and writes MemberFinanceReport._id through a mutable property reference, using the same
 * field and casts as IdFieldAccessor but held as a separate object.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IdPrimaryKeyAccessor : MutablePropertyReference1Impl(MemberFinanceReport::class.java, "_id", "get_id()Lio/realm/kotlin/types/RealmUUID;", 0) {
                    override fun get(receiver: Any?): Any? {
                      return (receiver as MemberFinanceReport)._id
                    }

                    /**
                     * A null or non-RealmUUID value makes the cast throw, just as in
                     * IdFieldAccessor.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                      (receiver as MemberFinanceReport)._id = value as RealmUUID
                    }
                  }
