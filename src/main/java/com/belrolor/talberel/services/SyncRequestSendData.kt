/*
 * Carries one sync request, made of its UTC timestamp plus seven nullable DTO lists, serialized
 * together as a single object.
 */
package com.belrolor.talberel.services

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Each list can be null as well as empty, and no property has a default value.
 */
@Serializable
data class SyncRequestSendData(
    val syncRequestOnUtc: Instant,
    val holyDays: List<HolyDayDto>?,
    val hoursToWorks: List<HoursToWorkDto>?,
    val members: List<MemberDto>?,
    val memberDailyLogs: List<MemberDailyLogDto>?,
    val memberSalaries: List<MemberSalaryDto>?,
    val memberTransactions: List<MemberTransactionDto>?,
    val memberLeaves: List<MemberLeaveDto>?
)
