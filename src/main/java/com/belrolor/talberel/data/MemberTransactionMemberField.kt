/*
 * Gives read-only access to a MemberTransaction's member, which the signature types as
 * RealmResults, so there is no setter.
 */
package com.belrolor.talberel.data

import kotlin.jvm.internal.PropertyReference1Impl

private object MemberTransactionMemberField : PropertyReference1Impl(
    MemberTransaction::class.java, "member", "getMember()Lio/realm/kotlin/query/RealmResults;", 0
) {
public override fun get(o: Any?): Any? = (o as MemberTransaction).member
}
