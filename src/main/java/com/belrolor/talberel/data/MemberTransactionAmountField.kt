/*
 * Reads and writes a MemberTransaction's amount through a mutable property reference.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object MemberTransactionAmountField : MutablePropertyReference1Impl(
    MemberTransaction::class.java, "amount", "getAmount()J", 0
) {
public override fun get(o: Any?): Any? = (o as MemberTransaction).amount

/**
 * Any Number is accepted and converted with toLong, so a Double such as 12.9 becomes 12.
 */
public override fun set(o: Any?, value: Any?): Unit {
    (o as MemberTransaction).amount = (value as Number).toLong()
}
}
