/*
 * Defines how member salaries are stored: reads return Flows, writes suspend, and sync fetches
 * salaries within a UTC time window and applies them in bulk.
 */
package com.belrolor.talberel.data

import kotlin.time.ExperimentalTime
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

@OptIn(ExperimentalTime::class)
interface MemberSalaryRepository {
    fun get(memberId: Uuid, date: Instant): Flow<MemberSalary?>
    fun getAll(memberId: Uuid): Flow<List<MemberSalary>>
    suspend fun insert(memberId: Uuid, memberSalary: MemberSalary)
    suspend fun update(memberSalary: MemberSalary)
    suspend fun delete(memberSalary: MemberSalary)

    // Sync
    suspend fun getAllToSync(
        fromDateTimeOnUtc: Instant,
        toDateTimeOnUtc: Instant,
    ): Flow<List<MemberSalary>>

    /**
     * Takes each salary paired with a Uuid, matching the separate member id that insert requires.
     */
    suspend fun syncAll(memberSalaries: List<Pair<MemberSalary, Uuid>>)
}
