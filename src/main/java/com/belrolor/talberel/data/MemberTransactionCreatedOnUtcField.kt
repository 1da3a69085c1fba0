/*
 * Reads and writes the _createdOnUtc instant of a MemberTransaction through a mutable property
 * reference; get and set both cast the untyped receiver first.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

private object MemberTransactionCreatedOnUtcField : MutablePropertyReference1Impl(
    MemberTransaction::class.java, "_createdOnUtc", "get_createdOnUtc()Lio/realm/kotlin/types/RealmInstant;", 0
) {
public override fun get(o: Any?): Any? = (o as MemberTransaction)._createdOnUtc

/**
 * A null or non-RealmInstant value throws on this cast.
 */
public override fun set(o: Any?, value: Any?): Unit {
    (o as MemberTransaction)._createdOnUtc = value as RealmInstant
}
}
