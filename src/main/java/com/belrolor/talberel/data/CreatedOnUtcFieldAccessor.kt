/*
 * Exposes MemberFinanceReport._createdOnUtc as a mutable property reference, so generic code can
 * read and write that timestamp through untyped get and set calls.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CreatedOnUtcFieldAccessor : MutablePropertyReference1Impl(MemberFinanceReport::class.java, "_createdOnUtc", "get_createdOnUtc()Lio/realm/kotlin/types/RealmInstant;", 0) {
                    override fun get(receiver: Any?): Any? {
                      return (receiver as MemberFinanceReport)._createdOnUtc
                    }

                    /**
                     * Both casts are unchecked, so a receiver of another type or a value that is
                     * not a RealmInstant makes the call throw.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                      (receiver as MemberFinanceReport)._createdOnUtc = value as RealmInstant
                    }
                  }
