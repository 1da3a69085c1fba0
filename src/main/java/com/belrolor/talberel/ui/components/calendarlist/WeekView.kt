/*
 * Lays out one week as a row of NUMBER_OF_WEEK_DAYS DayView cells starting at firstDateOfWeek,
 * with gaps of minSpaceBetweenCells between them. Selection and fading come from the caller's
 * predicates, checked for each date, and a click hands the tapped date back unchanged.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.belrolor.talberel.utils.NUMBER_OF_WEEK_DAYS
import com.belrolor.talberel.utils.plusDays

import kotlinx.datetime.LocalDate

@Composable
fun WeekView(
  firstDateOfWeek: LocalDate,
  onDayClicked: (LocalDate) -> Unit,
  isSelected: (LocalDate) -> Boolean = { false },
  minSpaceBetweenCells: Dp = 0.dp,
  dayNumberSize: Dp? = null,
  isFaded: (LocalDate) -> Boolean = { false },
  modifier: Modifier = Modifier,
) {
  Row(
    verticalAlignment = Alignment.Top,
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(minSpaceBetweenCells)
  ) {
    repeat(NUMBER_OF_WEEK_DAYS) {
      // Cell i shows firstDateOfWeek plus i days, so cell 0 is the start date itself.
      val date = firstDateOfWeek.plusDays(it)
      val dayIsSelected = isSelected(date)
      // isFaded is passed on as DayView's isDisabled, and with the default predicates no cell is
      // selected or faded.
      DayView(
        toShowDay = date,
        onClick = onDayClicked,

        customSize = dayNumberSize,
        isSelected = dayIsSelected,
        isDisabled = isFaded(date)
      )
    }
  }

}
