/*
 * Exposes a MemberTransactionModel's amount as a mutable property reference bound to the given
 * model; get and set cast the receiver and read or write amount.
 */
package com.belrolor.talberel.ui.member

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class AmountPropertyReference(model: Any) :
    MutablePropertyReference0Impl(
        model,
        MemberTransactionModel::class.java,
        "amount",
        "getAmount()Ljava/lang/Long;",
        0
    ) {
    override fun get(): Any? = (receiver as MemberTransactionModel).amount

    override fun set(value: Any?) {
        (receiver as MemberTransactionModel).amount = value as Long?
    }
}
