/*
 * Exposes MemberFinanceReport._id as a mutable property reference, so the RealmUUID can be read
 * and written through untyped get and set calls.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IdFieldAccessor : MutablePropertyReference1Impl(MemberFinanceReport::class.java, "_id", "get_id()Lio/realm/kotlin/types/RealmUUID;", 0) {
                    override fun get(receiver: Any?): Any? {
                      return (receiver as MemberFinanceReport)._id
                    }

                    /**
                     * A null or non-RealmUUID value makes the cast throw.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                      (receiver as MemberFinanceReport)._id = value as RealmUUID
                    }
                  }
