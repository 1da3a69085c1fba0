/*
 * Reads and writes the _doneAtDateTimeOnUtc instant of a MemberTransaction through a mutable
 * property reference, casting both the untyped receiver and the value.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

private object MemberTransactionDoneAtDateTimeOnUtcField : MutablePropertyReference1Impl(
    MemberTransaction::class.java, "_doneAtDateTimeOnUtc",
    "get_doneAtDateTimeOnUtc()Lio/realm/kotlin/types/RealmInstant;", 0
) {
public override fun get(o: Any?): Any? = (o as MemberTransaction)._doneAtDateTimeOnUtc

/**
 * The non-null cast rejects null and any type other than RealmInstant with an exception.
 */
public override fun set(o: Any?, value: Any?): Unit {
    (o as MemberTransaction)._doneAtDateTimeOnUtc = value as RealmInstant
}
}
