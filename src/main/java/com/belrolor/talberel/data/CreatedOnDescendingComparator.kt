/*
 * Orders daily logs newest first, comparing createdOnUtc with arguments swapped.
 */
package com.belrolor.talberel.data

class CreatedOnDescendingComparator : Comparator<MemberDailyLog> {
    override fun compare(a: MemberDailyLog, b: MemberDailyLog): Int = compareValues(b.createdOnUtc, a.createdOnUtc)
}
