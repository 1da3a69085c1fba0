/*
 * Shows a swipeable strip of weeks in which each page keeps its own selected date in a map of
 * Compose states keyed by page index. A page not yet seen takes its date from the page next to it,
 * moved by one week and snapped with getFirstDayOfWeek. The page the pager is on passes its date
 * up through setSelectedDate.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.belrolor.talberel.LocalCalendarType
import com.belrolor.talberel.utils.CURRENT_MONTH_PAGE
import com.belrolor.talberel.utils.getFirstDayOfWeek
import com.belrolor.talberel.utils.plusWeeks

import kotlinx.datetime.LocalDate

@Composable
fun WeekPager(
  pagerState: PagerState,
  firstPageSelectedDate: LocalDate,
  setSelectedDate: (LocalDate) -> Unit,
  minSpaceBetweenCells: Dp,
  dayNumberSize: Dp? = null,
) {
  val calendarType = LocalCalendarType.current
  // Page 2500 holds the initially selected date; other pages are derived from their neighbours.
  val selectedDates = remember {
    mutableMapOf(CURRENT_MONTH_PAGE to mutableStateOf(firstPageSelectedDate))
  }

  HorizontalPager(state = pagerState) { index ->
    val selectedState = remember {
      selectedDates[index] ?: run {
        // Derive this page's date from the adjacent page on the side the user scrolled from.
        val onSideToScroll = index - pagerState.currentPage
        // Example: with currentPage 5, composing page 6 gives direction 1 and uses page 5's date
        // plus one week; composing page 4 gives -1 and uses page 5's date minus one week.
        val direction = if (onSideToScroll > 0) 1 else -1

        selectedDates[index] = selectedDates[index - direction]!!.value
          .plusWeeks(direction)
          .getFirstDayOfWeek()
          .let(::mutableStateOf)

        selectedDates[index]!!
      }
    }
    // This runs on every recomposition of the current page, so the caller gets the new date after
    // a tap or a swipe.
    if (index == pagerState.currentPage) {
      setSelectedDate(selectedState.value)
    }

    WeekView(
      selectedState.value.getFirstDayOfWeek(),
      { selectedState.value = it },
      { it == selectedState.value },
      minSpaceBetweenCells = minSpaceBetweenCells,
      dayNumberSize = dayNumberSize,
      modifier = Modifier
        .padding(horizontal = minSpaceBetweenCells),
    )
  }
}
