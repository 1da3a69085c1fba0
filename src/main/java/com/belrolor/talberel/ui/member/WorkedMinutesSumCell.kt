/*
 * Turns a month's workedMinutesSum into duration text for the table.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.runtime.Composable
import com.belrolor.talberel.services.MemberFinanceReportModel
import com.belrolor.talberel.utils.toLongString
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The sum is taken as minutes, so 480 yields a Duration of 8h, which toLongString(false) then
 * formats.
 */
@Composable
internal fun WorkedMinutesSumCell(report: MemberFinanceReportModel): String =
    report.workedMinutesSum.toDuration(DurationUnit.MINUTES).toLongString(false)
