/*
 * Computes and formats the month's remaining amount, which is owed minus paid.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.runtime.Composable
import com.belrolor.talberel.services.MemberFinanceReportModel
import com.belrolor.talberel.utils.addCurrencyName
import com.belrolor.talberel.utils.insertThousandSeparators

/**
 * For example, 5000000 owed and 3000000 paid gives 2000000. When paid exceeds owed, the difference
 * is negative and its minus sign goes into insertThousandSeparators.
 */
@Composable
internal fun RemainingAmountCell(report: MemberFinanceReportModel): String =
    insertThousandSeparators((report.mustBePaidAmount - report.paidAmountsSum).toString()).addCurrencyName()
