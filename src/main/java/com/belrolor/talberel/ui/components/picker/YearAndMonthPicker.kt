/*
 * A year-and-month picker in Compose, built from two vertical pagers side by side: one for years,
 * one for months. Each pager reports its current page through a callback that writes into int
 * state held by the caller. Save or Confirm reads that state and builds a LocalDate on day 1 of
 * the chosen month. The plain picker checks LocalCalendarType to decide whether the selection is
 * Gregorian or Jalali; the dialog variant always converts from Jalali.
 */
package com.belrolor.talberel.ui.components.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.belrolor.talberel.CalendarType
import com.belrolor.talberel.LocalCalendarType
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.components.dialog.PickerDialog
import com.belrolor.talberel.ui.components.pager.VerticalPagerAutoPageSize
import com.belrolor.talberel.utils.getMonthNumber
import com.belrolor.talberel.utils.getYear
import com.belrolor.talberel.utils.jalaliToGregorian
import com.belrolor.talberel.utils.now

import kotlinx.datetime.LocalDate

@Composable
fun YearAndMonthPicker(
    modifier: Modifier = Modifier,
    onDateSelected: (LocalDate) -> Unit = {},
    onDismiss: () -> Unit = {},
    selectedDate: () -> LocalDate? = { null }
) {

    // The calendar type is read during composition and used at Save time to decide how the stored
    // year and month are interpreted.
    val type = LocalCalendarType.current
    // Both values start at 0 and change only when a pager reports its current page; Save reads
    // whatever they hold when it is clicked.
    val selectedMonth = remember { mutableIntStateOf(0) }
    val selectedYear = remember { mutableIntStateOf(0) }
    Column(modifier) {


        Row(modifier = Modifier.weight(1f).fillMaxWidth()) {

            YearsVerticalPager(
                Modifier.weight(1f),
                selectedDate
            ) { year ->
                selectedYear.intValue = year
            }

            MonthsVerticalPager(
                Modifier.weight(1f),
                selectedDate,
            ) { month ->
                selectedMonth.intValue = month
            }

        }

        Row(
            Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primaryContainer)
        ) {
            TextButton(
                onClick = { onDismiss() },
                modifier = Modifier.weight(1f),
                shape = RectangleShape
            ) {
                Text("Cancel")
            }
            TextButton(
                onClick = {
                    val date = when (type) {
                        // For the Gregorian calendar the values are used directly, so year 2024
                        // and month 3 give 2024-03-01.
                        CalendarType.Gregorian -> LocalDate(
                            year = selectedYear.intValue,
                            monthNumber = selectedMonth.intValue,
                            dayOfMonth = 1
                        )

                        CalendarType.Persian -> {
                            // For the Persian calendar the values are treated as a Jalali year and
                            // month and converted with jalaliToGregorian; the result's year, month
                            // and day are copied into a kotlinx LocalDate.
                            jalaliToGregorian(selectedYear.intValue, selectedMonth.intValue, 1)
                                .let { date ->
                                    LocalDate(
                                        year = date.year,
                                        monthNumber = date.month,
                                        dayOfMonth = date.day
                                    )
                                }
                        }
                    }
                    onDateSelected(date)
                },
                modifier = Modifier.weight(1f),
                shape = RectangleShape
            ) {
                Text("Save")
            }
        }
    }
}

@Composable
fun YearAndMonthDialogPicker(
    dialogState: DialogState,
    modifier: Modifier = Modifier,
    onDateSelected: (LocalDate) -> Unit = {},
    selectedDate: () -> LocalDate? = { null }
) {

    val selectedMonth = remember { mutableIntStateOf(0) }
    val selectedYear = remember { mutableIntStateOf(0) }
    // Confirm treats the selected year and month as Jalali, converts day 1 of that month to
    // Gregorian, passes the date on and then hides the dialog through dialogState.
    PickerDialog(
        state = dialogState,
        modifier = modifier
            .width(500.dp),
        onConfirm = {
            jalaliToGregorian(selectedYear.intValue, selectedMonth.intValue, 1)
                .let { date ->
                    onDateSelected(
                        LocalDate(
                            year = date.year, monthNumber = date.month, dayOfMonth = date.day
                        )
                    )
                }
            dialogState.hide()
        },
        title = {
            Text("Select date")
        }

    ) {
        // The fixed 220dp height gives the pagers a bounded height inside the dialog.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(220.dp)
        ) {

            YearsVerticalPager(
                Modifier.weight(1f),
                selectedDate
            ) { year ->
                selectedYear.intValue = year
            }

            MonthsVerticalPager(
                Modifier.weight(1f),
                selectedDate,
            ) { month ->
                selectedMonth.intValue = month
            }
        }
    }

}

@Composable
private fun MonthsVerticalPager(
    modifier: Modifier = Modifier,
    selectedDate: () -> LocalDate? = { null },
    onMonthSelected: (Int) -> Unit = {}
) {

    val now = now()
    // Pages are zero-based while month numbers start at 1, so a March date (month 3) opens on page
    // 2.
    val month = (selectedDate() ?: now.date).getMonthNumber() - 1
    // Allowing a snap distance of Int.MAX_VALUE lets a single fling move across any number of
    // pages rather than one at a time.
    val snapDistance = PagerSnapDistance.atMost(Int.MAX_VALUE)

    // The callback adds 1 back to the page index, so page 2 is reported as month 3.
    VerticalPagerAutoPageSize(
        pageCount = 12,
        initialPage = month,
        modifier = modifier,
        pagerSnapDistance = snapDistance,
        onCurrentPageChanged = { monthIndex ->
            onMonthSelected(monthIndex + 1)
        },
        pageContent = ComposableSingletonsYearAndMonthPicker.monthPage,
    )
}

@Composable
private fun YearsVerticalPager(
    modifier: Modifier = Modifier,
    selectedDate: () -> LocalDate? = { null },
    onYearSelected: (Int) -> Unit = {}
) {

    val now = now()

    // Page 100 is the current year, and each page step is one year: if the current year is 2024,
    // page 97 shows 2021 and page 103 shows 2027. The lambda is rebuilt only when now changes.
    val calculateYearByPage = remember(now) {
        { page: Int -> now.date.getYear() + (page - 100) }
    }

    // The starting page is the selected year's offset from the current year, so a date 30 years
    // back opens on page 70. The selected year must lie between 100 years before and 99 years
    // after the current year for this to be a valid page.
    val selectedDateIndex = if (selectedDate() != null) {
        100 + (selectedDate()!!.getYear() - now.date.getYear())
    } else {
        100
    }

    val snapDistance = PagerSnapDistance.atMost(Int.MAX_VALUE)
    // 200 pages cover the current year minus 100 through the current year plus 99.
    VerticalPagerAutoPageSize(
        pageCount = 200,
        initialPage = selectedDateIndex,
        modifier = modifier,
        pagerSnapDistance = snapDistance,
        onCurrentPageChanged = { page -> onYearSelected(calculateYearByPage(page)) },
    ) { page ->
        Text(
            text = calculateYearByPage(page).toString(),
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
        )
    }
}
