/*
 * Formats the month's paidAmountsSum as money text for the table.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.runtime.Composable
import com.belrolor.talberel.services.MemberFinanceReportModel
import com.belrolor.talberel.utils.addCurrencyName
import com.belrolor.talberel.utils.insertThousandSeparators

/**
 * Grouping runs on toString() of the raw sum before addCurrencyName is applied.
 */
@Composable
internal fun PaidAmountsSumCell(report: MemberFinanceReportModel): String =
    insertThousandSeparators(report.paidAmountsSum.toString()).addCurrencyName()
