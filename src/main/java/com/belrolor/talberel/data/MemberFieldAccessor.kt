/*
 * Gives read-only access to MemberFinanceReport.member: it extends PropertyReference1Impl and
 * overrides only get, so it offers no set.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.PropertyReference1Impl

internal object MemberFieldAccessor : PropertyReference1Impl(MemberFinanceReport::class.java, "member", "getMember()Lio/realm/kotlin/query/RealmResults;", 0) {
                    override fun get(receiver: Any?): Any? {
                      return (receiver as MemberFinanceReport).member
                    }
                  }
