/*
 * Wraps the calendar list in a BoxWithConstraints, so its content can size itself from the space
 * available, and passes the selected-date state and its setter through.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import kotlinx.datetime.LocalDate

@Composable
fun CalendarListView(
    selectedDate: State<LocalDate>,
    setSelectedDate: (LocalDate) -> Unit,
    isOnlyMonthlyCalendar: Boolean = false,
    modifier: Modifier = Modifier,
) = BoxWithConstraints(modifier) {
    // The returned content is run as an extension on this box's constraints scope.
    CalendarListViewBoxContent(selectedDate, setSelectedDate, isOnlyMonthlyCalendar).invoke(this)
}
