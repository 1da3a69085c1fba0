/*
 * Reads and writes a MemberTransaction's transactionCode string through a mutable property
 * reference.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object MemberTransactionTransactionCodeField : MutablePropertyReference1Impl(
    MemberTransaction::class.java, "transactionCode", "getTransactionCode()Ljava/lang/String;", 0
) {
public override fun get(o: Any?): Any? = (o as MemberTransaction).transactionCode

/**
 * The non-null String cast rejects null and other types with an exception.
 */
public override fun set(o: Any?, value: Any?): Unit {
    (o as MemberTransaction).transactionCode = value as String
}
}
