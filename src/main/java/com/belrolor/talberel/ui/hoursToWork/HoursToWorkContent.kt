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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.belrolor.talberel.ui.components.AdaptiveList
import com.belrolor.talberel.ui.components.AdaptiveListHeader
import com.belrolor.talberel.ui.components.YearFilteringRow
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.theme.Dimen
import kotlinx.datetime.LocalDate

/**
 * This is built as a BoxWithConstraints content lambda so the list width below can read the box's
 * maxWidth through the boxWithConstraints label.
 */
fun HoursToWorkContent(
    viewModel: HoursToWorkViewModel,
    hoursToWorks: State<List<HoursToWorkModel>>,
    upsertHoursToWorkDialogState: DialogState,
    toEditHoursToWork: MutableState<HoursToWorkModel?>,
    deleteHoursToWorkDialogState: DialogState,
    toDeleteHoursToWork: MutableState<HoursToWorkModel?>,
): @Composable BoxWithConstraintsScope.() -> Unit = boxWithConstraints@{
    Column {
        // Picking a date only forwards it to the view model, which drives which rows appear in
        // hoursToWorks. The callback is remembered per view model so the filter row does not get a
        // new lambda on every recomposition.
        YearFilteringRow(
            onDateChange = remember(viewModel) {
                { date: LocalDate ->
                    viewModel.setSelectedDate(date)
                }
            }
        )

        // The headers and items2 lists are matched by position: six headers and six cell
        // renderers, in the order title, weekday, from hour, to hour, from date, to date. Adding,
        // removing or reordering a column means changing both lists the same way. The dates use
        // LocalDate.toString, the ISO form. The width is never less than 800.dp, so on a 600.dp
        // wide box the list is still 800.dp and runs wider than the box.
        AdaptiveList(
            items = hoursToWorks.value,
            headers = listOf(
                AdaptiveListHeader(
                    title = "عنوان",
                    center = false,
                    order = true,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                ),
                AdaptiveListHeader(
                    title = "روز هفته",
                    center = false,
                    order = true,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.primary,
                    )
                ),
                AdaptiveListHeader(
                    title = "از ساعت",
                    content = {
                        Text(
                            text = "·"
                        )
                    }
                ),
                AdaptiveListHeader(
                    title = "تا ساعت",
                    content = {
                        Text(
                            text = "·"
                        )
                    }
                ),
                AdaptiveListHeader(
                    title = "از تاریخ",
                    content = {
                        Text(
                            text = "·"
                        )
                    }
                ),
                AdaptiveListHeader(
                    title = "تا تاریخ",
                    content = {
                        Text(
                            text = "·"
                        )
                    }
                ),
            ),
            items2 = listOf(
                @Composable { hoursToWork ->
                    Text(
                        text = hoursToWork.title,
                        style = MaterialTheme.typography.titleSmall.copy(
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                },
                @Composable { hoursToWork ->
                    Text(
                        text = hoursToWork.dayOfWeek.toPersianString(),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = MaterialTheme.colorScheme.secondary,
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                @Composable { hoursToWork ->
                    Text(
                        text = hoursToWork.fromHour.toPersianString(),
                    )
                },
                @Composable { hoursToWork ->
                    Text(
                        text = hoursToWork.toHour.toPersianString(),
                    )
                },
                @Composable { hoursToWork ->
                    Text(
                        text = hoursToWork.fromDate.toString(),
                    )
                },
                @Composable { hoursToWork ->
                    Text(
                        text = hoursToWork.toDate.toString(),
                    )
                },
            ),
            showPager = true,
            actions = listOf(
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
