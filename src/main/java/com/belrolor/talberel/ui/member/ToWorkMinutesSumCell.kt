package com.belrolor.talberel.ui.member

import androidx.compose.runtime.Composable
import com.belrolor.talberel.services.MemberFinanceReportModel
import com.belrolor.talberel.utils.toLongString
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The scheduled time is stored as a count of minutes and is formatted the same way as worked time.
 */
@Composable
internal fun ToWorkMinutesSumCell(report: MemberFinanceReportModel): String =
    report.toWorkMinutesSum.toDuration(DurationUnit.MINUTES).toLongString(false)
