/*
 * Declares how member transactions are stored, removed and observed per member over a time window,
 * plus a windowed read and a batch write used for syncing.
 */
package com.belrolor.talberel.data

import kotlin.Pair
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

interface MemberTransactionRepository {
    suspend fun insert(memberId: Uuid, memberTransaction: MemberTransaction)
    suspend fun delete(id: Uuid)
    fun getAll(
        memberId: Uuid,
        fromForDate: Instant,
        toForDate: Instant,
    ): Flow<List<MemberTransaction>>

    suspend fun getAllToSync(
        fromDateTimeOnUtc: Instant, toDateTimeOnUtc: Instant
    ): Flow<List<MemberTransaction>>

    /**
     * Each pair carries a transaction with a Uuid, just as insert takes one alongside a memberId.
     */
    suspend fun syncAll(memberTransactions: List<Pair<MemberTransaction, Uuid>>)
}
