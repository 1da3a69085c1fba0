/*
 * Declares storage for member finance reports; get emits a report for a member and Instant range,
 * or null.
 */
package com.belrolor.talberel.data

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant
import kotlin.uuid.Uuid

interface MemberFinanceReportRepository {
    fun get(memberId: Uuid, from: Instant, to: Instant): Flow<MemberFinanceReport?>
    suspend fun insert(memberId: Uuid, memberFinanceReport: MemberFinanceReport)
    suspend fun update(memberFinanceReport: MemberFinanceReport)
}
