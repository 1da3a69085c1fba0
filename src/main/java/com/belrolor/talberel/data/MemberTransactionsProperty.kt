/*
 * Reads and replaces the transactions list of a Member through a mutable property reference.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

private object MemberTransactionsProperty : MutablePropertyReference1Impl(
    Member::class.java, "transactions", "getTransactions()Lio/realm/kotlin/types/RealmList;", 0
) {
public override fun get(o: Any?): Any? = (o as Member).transactions

/**
 * The element type is erased at runtime, so the cast checks only for RealmList, and the unchecked
 * warning is suppressed.
 */
@Suppress("UNCHECKED_CAST")
public override fun set(o: Any?, value: Any?): Unit {
    (o as Member).transactions = value as RealmList<MemberTransaction>
}
}
