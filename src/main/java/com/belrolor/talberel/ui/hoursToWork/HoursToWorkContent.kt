/*
 * Draws the hours-to-work screen: a year picker above a table of entries, with edit and delete
 * buttons on each row. The picker writes the chosen date into the view model, and the table reads
 * its rows from the hoursToWorks state, so a new value there redraws the list. The row buttons
 * change no data themselves; they open the dialogs and fill the two MutableStates passed in,
 * leaving the actual edit or delete to whatever handles those dialogs.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belrolor.talberel.ui.components.AdaptiveList
import com.belrolor.talberel.ui.components.AdaptiveListHeader
import com.belrolor.talberel.ui.components.YearFilteringRow
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.utils.getShortName
import com.belrolor.talberel.utils.toShortString
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.stringResource

/**
 * Returns a composable extension on BoxWithConstraintsScope, so it must run inside a
 * BoxWithConstraints; that scope supplies the maxWidth the list width is compared against. The
 * edit and delete factories are called again each time this content runs.
 */
fun HoursToWorkContent(
    viewModel: HoursToWorkViewModel,
    hoursToWorks: State<List<HoursToWorkModel>>,
    upsertHoursToWorkDialogState: DialogState,
    toEditHoursToWork: MutableState<HoursToWorkModel?>,
    deleteHoursToWorkDialogState: DialogState,
    toDeleteHoursToWork: MutableState<HoursToWorkModel?>,
): @Composable BoxWithConstraintsScope.() -> Unit = boxWithConstraints@{
    // Column stacks the year row above the list. In the list cells, a null title shows as an empty
    // cell. Weekdays become short-name string resources joined with the Arabic comma, so an empty
    // daysOfWeek gives an empty cell. The two times use toShortString.
    Column {
        // The callback is remembered per view model, so recomposition reuses the same lambda. Each
        // pick simply overwrites viewModel.selectedDate with the new date.
        YearFilteringRow(
            onSelectedYearChanged = remember(viewModel) {
                { date: LocalDate ->
                    viewModel.selectedDate = date
                }
            }
        )

        // The headers and cells lists are matched by position: six headers and six cell
        // renderers, in the order title, weekday, from hour, to hour, from date, to date. Adding,
        // removing or reordering a column means changing both lists the same way. The dates use
        // LocalDate.toString, the ISO form. The width is never less than 800.dp, so on a 600.dp
        // wide box the list is still 800.dp and runs wider than the box.
        AdaptiveList(
            items = hoursToWorks.value,
            headers = listOf(
                AdaptiveListHeader(
                    title = "عنوان",
                    subItemsStyle = MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                ),
                AdaptiveListHeader(
                    title = "روز هفته",
                    subItemsStyle = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.primary,
                    )
                ),
                AdaptiveListHeader(
                    title = "از ساعت",
                    icon = {
                        Text(
                            text = "·"
                        )
                    }
                ),
                AdaptiveListHeader(
                    title = "تا ساعت",
                    icon = {
                        Text(
                            text = "·"
                        )
                    }
                ),
                AdaptiveListHeader(
                    title = "از تاریخ",
                    icon = {
                        Text(
                            text = "·"
                        )
                    }
                ),
                AdaptiveListHeader(
                    title = "تا تاریخ",
                    icon = {
                        Text(
                            text = "·"
                        )
                    }
                ),
            ),
            cells = listOf(
                @Composable { hoursToWork -> hoursToWork.title.orEmpty() },
                @Composable { hoursToWork ->
                    hoursToWork.daysOfWeek.map { stringResource(it.getShortName()) }.joinToString("، ")
                },
                @Composable { hoursToWork -> hoursToWork.fromTime.toShortString() },
                @Composable { hoursToWork -> hoursToWork.toTime.toShortString() },
                @Composable { hoursToWork -> hoursToWork.fromDate.toString() },
                @Composable { hoursToWork -> hoursToWork.toDate.toString() },
            ),
            showHeaders = true,
            actionButtons = listOf(
                EditHoursToWorkButton(upsertHoursToWorkDialogState, toEditHoursToWork),
                DeleteHoursToWorkButton(deleteHoursToWorkDialogState, toDeleteHoursToWork),
            ),
            modifier = Modifier
                .padding(
                    top = Dimen.padding_medium,
                )
                .width(
                    maxOf(
                        this@boxWithConstraints.maxWidth,
                        800.dp
                    )
                )
        )
    }
}
