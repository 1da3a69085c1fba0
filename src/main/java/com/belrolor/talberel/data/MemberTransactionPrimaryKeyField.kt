/*
 * Reads and writes a MemberTransaction's _id through a mutable property reference, with the same
 * name, signature and casts as MemberTransactionIdField.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmUUID
import kotlin.jvm.internal.MutablePropertyReference1Impl

private object MemberTransactionPrimaryKeyField : MutablePropertyReference1Impl(
    MemberTransaction::class.java, "_id", "get_id()Lio/realm/kotlin/types/RealmUUID;", 0
) {
public override fun get(o: Any?): Any? = (o as MemberTransaction)._id

/**
 * Only a RealmUUID passes the cast.
 */
public override fun set(o: Any?, value: Any?): Unit {
    (o as MemberTransaction)._id = value as RealmUUID
}
}
