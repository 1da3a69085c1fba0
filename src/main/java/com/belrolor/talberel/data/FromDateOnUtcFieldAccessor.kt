/*
 * Exposes MemberFinanceReport._fromDateOnUtc as a mutable property reference, so generic code can
 * read and write that RealmInstant through untyped get and set calls.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object FromDateOnUtcFieldAccessor : MutablePropertyReference1Impl(MemberFinanceReport::class.java, "_fromDateOnUtc", "get_fromDateOnUtc()Lio/realm/kotlin/types/RealmInstant;", 0) {
                    override fun get(receiver: Any?): Any? {
                      return (receiver as MemberFinanceReport)._fromDateOnUtc
                    }

                    /**
                     * A receiver of another type, or a null or non-RealmInstant value, makes the
                     * cast throw.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                      (receiver as MemberFinanceReport)._fromDateOnUtc = value as RealmInstant
                    }
                  }
