/*
 * Exposes Member.financeReports as a mutable property reference, so generic code can read the
 * report list or replace it with another RealmList.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object FinanceReportsAccessor : MutablePropertyReference1Impl(Member::class.java, "financeReports", "getFinanceReports()Lio/realm/kotlin/types/RealmList;", 0) {
                    override fun get(receiver: Any?): Any? {
                      return (receiver as Member).financeReports
                    }

                    /**
                     * Only the RealmList type is checked at runtime; the element type is erased,
                     * so the element cast is not checked here.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                      (receiver as Member).financeReports = value as RealmList<MemberFinanceReport>
                    }
                  }
