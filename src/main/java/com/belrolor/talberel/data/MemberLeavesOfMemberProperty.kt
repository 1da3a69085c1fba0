/*
 * Mutable property reference to the leaves RealmList of a Member, with the receiver cast to
 * Member.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MemberLeavesOfMemberProperty : MutablePropertyReference1Impl(
    Member::class.java,
    "leaves",
    "getLeaves()Lio/realm/kotlin/types/RealmList;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as Member).leaves

    /**
     * The cast to RealmList<MemberLeave> is unchecked because element types are erased at runtime,
     * so a list of other elements is only caught when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) { (receiver as Member).leaves = value as RealmList<MemberLeave> }
}
