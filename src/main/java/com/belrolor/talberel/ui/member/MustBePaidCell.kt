/*
 * Formats a month's mustBePaidAmount as money text for the report table.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.runtime.Composable
import com.belrolor.talberel.services.MemberFinanceReportModel
import com.belrolor.talberel.utils.addCurrencyName
import com.belrolor.talberel.utils.insertThousandSeparators

/**
 * The digits are grouped on the toString() form, and addCurrencyName is then applied to the
 * grouped string.
 */
@Composable
internal fun MustBePaidCell(report: MemberFinanceReportModel): String =
    insertThousandSeparators(report.mustBePaidAmount.toString()).addCurrencyName()
