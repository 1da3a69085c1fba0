/*
 * Exposes MemberFinanceReport.salary as a mutable property reference, so the Long can be read and
 * written through untyped get and set calls.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SalaryFieldAccessor : MutablePropertyReference1Impl(MemberFinanceReport::class.java, "salary", "getSalary()J", 0) {
                    override fun get(receiver: Any?): Any? {
                      return (receiver as MemberFinanceReport).salary
                    }

                    /**
                     * Any Number is accepted through toLong, so an Int 3000 stores 3000L.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                      (receiver as MemberFinanceReport).salary = (value as Number).toLong()
                    }
                  }
