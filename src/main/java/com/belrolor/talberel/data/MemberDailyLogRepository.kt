/*
 * Declares storage operations for member daily logs: reads return Flows of logs in an Instant
 * range, for one member or all, and writes are suspend calls.
 */
package com.belrolor.talberel.data

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant
import kotlin.uuid.Uuid

interface MemberDailyLogRepository {
    fun get(memberId: Uuid, fromDate: Instant, toDate: Instant): Flow<List<MemberDailyLog>>
    fun getAll(fromDate: Instant, toDate: Instant): Flow<List<MemberDailyLog>>
    suspend fun insert(memberId: Uuid, memberDailyLog: MemberDailyLog)
    suspend fun update(memberDailyLog: MemberDailyLog)
    suspend fun delete(memberDailyLog: MemberDailyLog)
    /**
     * Each pair couples a log with the member Uuid it belongs to.
     */
    suspend fun syncAll(memberDailyLogs: List<Pair<MemberDailyLog, Uuid>>)
    suspend fun getAllToSync(
        fromDateTimeOnUtc: Instant, toDateTimeOnUtc: Instant
    ): Flow<List<MemberDailyLog>>
}
