/*
 * Lays out a member's monthly finance report as a wide table, with a year picker on top and an
 * AdaptiveList of the given monthsReport rows below it. Each of the eight columns pairs an
 * AdaptiveListHeader with a composable that turns one MemberFinanceReportModel into a String
 * through the sibling cell functions. Money columns go through insertThousandSeparators and
 * addCurrencyName, and minute columns go through Duration.toLongString. The first and last headers
 * carry a bold subItemsStyle, and the last one also uses the primary color.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belrolor.talberel.services.MemberFinanceReportModel
import com.belrolor.talberel.ui.components.AdaptiveListHeader
import com.belrolor.talberel.ui.components.AdaptiveList
import com.belrolor.talberel.ui.components.YearFilteringRow
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.utils.getMonthName
import org.jetbrains.compose.resources.stringResource
import kotlin.comparisons.maxOf

/**
 * Must be called inside a BoxWithConstraints, because the extension receiver supplies the maxWidth
 * read below. The headers and cells lists are not remembered, so each recomposition builds them
 * again.
 */
@Composable
    fun BoxWithConstraintsScope.Content(
        viewModel: MemberFinanceReportViewModel,
        monthsReport: List<MemberFinanceReportModel>
    ){
        // The cell lambdas are composable because ReportMonthName reads a string resource, which
        // needs composition.
        Column {
            // Picking a year only writes viewModel.selectedDate; the rows shown here come from
            // monthsReport, which the caller passes in.
            YearFilteringRow(
                onSelectedYearChanged = { viewModel.selectedDate = it }
            )

            // Header order must match the cells list one for one, and both lists hold eight
            // entries.
            val headers = listOf(
                AdaptiveListHeader(
                    "ماه",
                    subItemsStyle = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
                ) { Text("ماه") },
                AdaptiveListHeader("مجموع ساعت کاری"){ Text("مجموع ساعت کاری") },
                AdaptiveListHeader("مجموع ساعت کاری پر شده"){ Text("مجموع ساعت کاری پر شده") },
                AdaptiveListHeader("مجموع مرخصی"){ Text("مجموع مرخصی") },
                AdaptiveListHeader("حقوق مبنا") { Text("حقوق مبنا") },
                AdaptiveListHeader("کارکرد"){ Text("کارکرد") },
                AdaptiveListHeader("دریافتی"){ Text("دریافتی") },
                AdaptiveListHeader(
                    "مانده",
                    subItemsStyle = MaterialTheme.typography.titleSmall.copy(
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold
                    )
                )
            )

            // One cell renderer per header, in the same order
            val cells = listOf<@Composable (MemberFinanceReportModel) -> String>(
                { ReportMonthName(it) },
                { ToWorkMinutesSumCell(it) },
                { WorkedMinutesSumCell(it) },
                { OnLeaveMinutesSumCell(it) },
                { SalaryCell(it) },
                { MustBePaidCell(it) },
                { PaidAmountsSumCell(it) },
                { RemainingAmountCell(it) }
            )


            // Width is the larger of the box's maxWidth and 1100dp. With 800dp available the table
            // is 1100dp wide, and with 1400dp it fills all 1400dp.
            AdaptiveList(
                items = monthsReport,
                headers = headers,
                cells = cells,
                modifier = Modifier
                    .padding(top = Dimen.padding_medium)
                    // never narrower than 1100dp, so wide tables scroll instead of squeezing
                    .width(maxOf(this@Content.maxWidth, 1100.dp))
            )


        }



    }



/**
 * The Jalali month name of the report's date.
 */
@Composable
internal fun ReportMonthName(report: MemberFinanceReportModel): String = stringResource(report.date.getMonthName())
