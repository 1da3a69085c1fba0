/*
 * Declares the storage contract for members: suspend writes and bulk sync, and Flow reads of one
 * member, all members, members to sync within a UTC range, and working members at a given instant.
 */
package com.belrolor.talberel.data

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant
import kotlin.uuid.Uuid

interface MemberRepository {
    suspend fun syncAll(members: List<Member>)

    fun get(id: Uuid): Flow<Member?>

    fun getAll(): Flow<List<Member>>

    suspend fun getAllToSync(fromDateTimeOnUtc: Instant, toDateTimeOnUtc: Instant): Flow<List<Member>>

    fun getWorkingMembers(date: Instant): Flow<List<Member>>

    suspend fun insert(member: Member)

    suspend fun update(member: Member)

    suspend fun delete(member: Member)
}
