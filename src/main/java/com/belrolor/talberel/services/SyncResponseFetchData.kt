/*
 * Groups seven DTO lists into one serializable object, encoded or decoded as a single payload.
 */
package com.belrolor.talberel.services

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any of the seven keys is missing.
 */
@Serializable
data class SyncResponseFetchData(
    val holyDays: List<HolyDayDto>,
    val hoursToWorks: List<HoursToWorkDto>,
    val memberDailyLogs: List<MemberDailyLogDto>,
    val memberSalaries: List<MemberSalaryDto>,
    val memberTransactions: List<MemberTransactionDto>,
    val memberLeaves: List<MemberLeaveDto>,
    val members: List<MemberDto>
)
