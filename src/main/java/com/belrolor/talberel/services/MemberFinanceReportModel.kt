/*
 * Immutable row of one member's minute totals and money amounts for one date, all held as Long.
 */
package com.belrolor.talberel.services

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.datetime.LocalDate

/**
 * The opt-in is needed because kotlin.uuid.Uuid is an experimental API.
 */
@OptIn(ExperimentalUuidApi::class)
data class MemberFinanceReportModel(
    val memberId: Uuid,
    val date: LocalDate,
    val toWorkMinutesSum: Long,
    val workedMinutesSum: Long,
    val onLeaveMinutesSum: Long,
    val paidAmountsSum: Long,
    val mustBePaidAmount: Long,
    val salary: Long
)
