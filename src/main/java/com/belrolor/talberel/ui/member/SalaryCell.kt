/*
 * Formats report.salary as money text for the table.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.runtime.Composable
import com.belrolor.talberel.services.MemberFinanceReportModel
import com.belrolor.talberel.utils.addCurrencyName
import com.belrolor.talberel.utils.insertThousandSeparators

/**
 * Uses the same chain as the other money cells: toString(), then insertThousandSeparators, then
 * addCurrencyName.
 */
@Composable
internal fun SalaryCell(report: MemberFinanceReportModel): String =
    insertThousandSeparators(report.salary.toString()).addCurrencyName()
