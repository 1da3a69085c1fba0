/*
 * Turns a month's onLeaveMinutesSum into readable duration text for the table.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.runtime.Composable
import com.belrolor.talberel.services.MemberFinanceReportModel
import com.belrolor.talberel.utils.toLongString
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The count is read as minutes, so 90 becomes a Duration of 1h 30m before toLongString(false)
 * formats it.
 */
@Composable
internal fun OnLeaveMinutesSumCell(report: MemberFinanceReportModel): String =
    report.onLeaveMinutesSum.toDuration(DurationUnit.MINUTES).toLongString(false)
