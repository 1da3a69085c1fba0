/*
 * Orders HoursToWork entries newest first by comparing createdOnUtc with its two operands swapped.
 */
package com.belrolor.talberel.data

import kotlin.comparisons.compareValues

internal class GetAllComparator : Comparator<HoursToWork> {
    override fun compare(o1: HoursToWork, o2: HoursToWork): Int =
        compareValues(o2.createdOnUtc, o1.createdOnUtc)
}
