/*
 * Reads and writes a MemberTransaction's isDeleted flag through a mutable property reference.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object MemberTransactionIsDeletedField : MutablePropertyReference1Impl(
    MemberTransaction::class.java, "isDeleted", "isDeleted()Z", 0
) {
public override fun get(o: Any?): Any? = (o as MemberTransaction).isDeleted

/**
 * A null or non-Boolean value throws on the cast.
 */
public override fun set(o: Any?, value: Any?): Unit {
    (o as MemberTransaction).isDeleted = value as Boolean
}
}
