/*
 * Declares a contract for streaming HolyDay lists between two Instants, toggling one date, and
 * saving a whole list through syncAll.
 */
package com.belrolor.talberel.data

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

interface HolyDayRepository {
    fun getAll(fromDate: Instant, toDate: Instant): Flow<List<HolyDay>>
    fun getAllToSync(fromDateTimeOnUtc: Instant, toDateTimeOnUtc: Instant): Flow<List<HolyDay>>
    suspend fun toggle(date: Instant)
    suspend fun syncAll(holyDays: List<HolyDay>)
}
