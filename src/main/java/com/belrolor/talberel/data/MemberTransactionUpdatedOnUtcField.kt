/*
 * Reads and writes the _updatedOnUtc instant of a MemberTransaction through a mutable property
 * reference, casting the untyped receiver in get and set.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

private object MemberTransactionUpdatedOnUtcField : MutablePropertyReference1Impl(
    MemberTransaction::class.java, "_updatedOnUtc", "get_updatedOnUtc()Lio/realm/kotlin/types/RealmInstant;", 0
) {
public override fun get(o: Any?): Any? = (o as MemberTransaction)._updatedOnUtc

/**
 * A null or non-RealmInstant value throws here.
 */
public override fun set(o: Any?, value: Any?): Unit {
    (o as MemberTransaction)._updatedOnUtc = value as RealmInstant
}
}
