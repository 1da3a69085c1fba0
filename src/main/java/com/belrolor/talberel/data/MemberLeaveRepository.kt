/*
 * Declares the storage contract for member leaves: suspend functions for bulk sync and
 * single-record writes, and Flow reads filtered by id, member or UTC time range.
 */
package com.belrolor.talberel.data

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant
import kotlin.uuid.Uuid

interface MemberLeaveRepository {
    suspend fun syncAll(memberLeaves: List<Pair<MemberLeave, Uuid>>)

    fun get(id: Uuid): Flow<MemberLeave?>

    /**
     * Unlike the other reads, getAllToSync is a suspend function that also returns a Flow.
     */
    suspend fun getAllToSync(
        fromDateTimeOnUtc: Instant, toDateTimeOnUtc: Instant
    ): Flow<List<MemberLeave>>

    fun getAll(
        memberId: Uuid,
        fromDateTimeOnUtc: Instant, toDateTimeOnUtc: Instant
    ): Flow<List<MemberLeave>>

    fun getAll(memberId: Uuid): Flow<List<MemberLeave>>

    suspend fun insert(memberId: Uuid, memberLeave: MemberLeave)
    suspend fun update(memberLeave: MemberLeave)
    suspend fun delete(memberLeave: MemberLeave)
}
