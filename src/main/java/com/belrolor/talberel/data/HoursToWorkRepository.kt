/*
 * Declares the storage contract for HoursToWork records: reads return Flows that callers collect
 * to receive updates, while insert, update, delete and syncing are suspend calls run from a
 * coroutine.
 */
package com.belrolor.talberel.data

import java.time.DayOfWeek
import kotlin.time.ExperimentalTime
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

interface HoursToWorkRepository {
    @OptIn(ExperimentalTime::class)
    fun get(dayOfWeek: DayOfWeek, date: Instant): Flow<HoursToWork?>

    fun getAll(): Flow<List<HoursToWork>>

    @OptIn(ExperimentalTime::class)
    fun getAll(
        fromDate: Instant,
        toDate: Instant
    ): Flow<List<HoursToWork>>

    suspend fun insert(hoursToWork: HoursToWork)

    suspend fun update(hoursToWork: HoursToWork)

    suspend fun delete(hoursToWork: HoursToWork)

    /**
     * Takes each record together with its own list of Uuid values in a single call.
     */
    @OptIn(ExperimentalTime::class)
    suspend fun syncAll(hoursToWorks: List<Pair<HoursToWork, List<Uuid>>>)

    @OptIn(ExperimentalTime::class)
    suspend fun getAllToSync(
        fromDateTimeOnUtc: Instant,
        toDateTimeOnUtc: Instant
    ): Flow<List<HoursToWork>>
}
