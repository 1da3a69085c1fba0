/*
 * Draws a horizontally paged grid of months and keeps a selected date for each page in a
 * remembered map keyed by page index. Each page finds its month by shifting the anchor page's
 * selected date by the page's distance from `CURRENT_MONTH_PAGE`, and lays out
 * `NUMBER_OF_SHOWN_WEEKS_IN_PAGE` week rows from the week that holds the month's first day. The
 * current page reports its selection through `setSelectedDate`. Tapping a day from the next or
 * previous month writes it into that neighbour page's state and scrolls the pager there. When
 * `height` and `offsetY` are given, the first placement records the month height, and later
 * nonzero heights clip and shift the grid vertically.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import com.belrolor.talberel.LocalCalendarType
import com.belrolor.talberel.utils.CURRENT_MONTH_PAGE
import com.belrolor.talberel.utils.NUMBER_OF_SHOWN_WEEKS_IN_PAGE
import com.belrolor.talberel.utils.areInSameMonthOfYear
import com.belrolor.talberel.utils.getFirstDayOfMonth
import com.belrolor.talberel.utils.getFirstDayOfWeek
import com.belrolor.talberel.utils.isInNextMonthOf
import com.belrolor.talberel.utils.isInPrevMonthOf
import com.belrolor.talberel.utils.plusMonths
import com.belrolor.talberel.utils.plusWeeks
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

@Composable
fun MonthPager(
    pagerState: PagerState,
    firstPageSelectedDate: LocalDate,
    setSelectedDate: (LocalDate) -> Unit,
    minSpaceBetweenCells: Dp,
    setWeekHeight: (Float) -> Unit = {},
    setMonthHeight: (Float) -> Unit = {},
    height: Animatable<Float, AnimationVector1D>? = null,
    offsetY: Animatable<Float, AnimationVector1D>? = null,
    dayNumberSize: Dp? = null,
) {
    val type = LocalCalendarType.current
    val scope = rememberCoroutineScope()
    // Selected day per pager page; page 2500 is the initial page.
    val selectedDateState = remember {
        // The map itself is not snapshot state, so adding a key does not recompose anything; only
        // changes to an entry's `value` do.
        mutableMapOf(CURRENT_MONTH_PAGE to mutableStateOf(firstPageSelectedDate))
    }

    HorizontalPager(
        state = pagerState
    ) { page ->
        val currDate = selectedDateState[CURRENT_MONTH_PAGE]!!.value
        // Page `CURRENT_MONTH_PAGE + 2` shows the month two after the anchor's selected date, and
        // page `CURRENT_MONTH_PAGE - 1` shows the month before it.
        val pageMonthDate = currDate.plusMonths(page - CURRENT_MONTH_PAGE)
        val firstDayOfPageMonth = pageMonthDate.getFirstDayOfMonth()
        // The grid starts at the start of the week that holds the first of the month, so the first
        // row can begin with days of the previous month.
        val firstDay = firstDayOfPageMonth.getFirstDayOfWeek()

        // An entry that a neighbour-day click already wrote is reused here. Otherwise the page
        // selects the anchor's date if it falls in this page's month, or else the first day of the
        // month, and stores that state so later clicks can update it.
        val state = remember {
            selectedDateState[page] ?: run {
                if (areInSameMonthOfYear(firstDayOfPageMonth, selectedDateState[CURRENT_MONTH_PAGE]!!.value))
                    mutableStateOf(selectedDateState[CURRENT_MONTH_PAGE]!!.value)
                else mutableStateOf(firstDayOfPageMonth)
            }.also { newState ->
                selectedDateState[page] = newState
            }
        }

        // This runs during composition, so the current page pushes its selection again on every
        // recomposition and also after each swipe.
        if (page == pagerState.currentPage) {
            setSelectedDate(state.value)
        }
        Column(
            modifier = Modifier
                .let {
                    // A zero height means the month has not been measured yet, so the custom
                    // layout waits until `onPlaced` snaps in the real height.
                    if (height != null && offsetY != null && height.value != 0f) {
                        it.clipToBounds()
                            .layout { measurable, constraints ->
                                val placeable = measurable.measure(constraints)
                                // The content is measured at full size but reports the animated
                                // height, clamped at zero; `offsetY` then shifts it and the clip
                                // hides any overflow.
                                layout(placeable.width, maxOf(0, height.value.toInt())) {
                                    placeable.place(0, offsetY.value.toInt())
                                }
                            }

                    } else it
                }
                .clipToBounds()
                .padding(horizontal = minSpaceBetweenCells)
                .onPlaced { coordinates ->
                    if (height != null && height.value == 0f) {
                        // `snapTo` suspends, so both updates run in a coroutine; this branch runs
                        // only while the height is still zero.
                        scope.launch {
                            setMonthHeight(coordinates.size.height.toFloat())
                            height.snapTo(coordinates.size.height.toFloat())
                        }
                    }
                },
            verticalArrangement = Arrangement.spacedBy(
                minSpaceBetweenCells / 2
            )
        ) {
            repeat(NUMBER_OF_SHOWN_WEEKS_IN_PAGE) { pos ->

                WeekView(
                    firstDateOfWeek = firstDay.plusWeeks(pos),
                    onDayClicked = { shownDay ->
                        when {
                            // The day is stored in the next page's state before scrolling, so that
                            // page's `remember` or its existing state shows it as selected when it
                            // arrives.
                            shownDay.isInNextMonthOf(firstDayOfPageMonth) -> {
                                scope.launch {
                                    if (!selectedDateState.containsKey(page + 1)) {
                                        selectedDateState[page + 1] = mutableStateOf(shownDay)
                                    } else {
                                        // The page already holds this state object, so changing
                                        // its value updates what that page shows.
                                        selectedDateState[page + 1]!!.value = shownDay
                                    }
                                    pagerState.animateScrollToPage(page + 1)
                                }
                            }

                            shownDay.isInPrevMonthOf(firstDayOfPageMonth) -> {
                                scope.launch {
                                    if (!selectedDateState.containsKey(page - 1)) {
                                        selectedDateState[page - 1] = mutableStateOf(shownDay)
                                    } else {
                                        selectedDateState[page - 1]!!.value = shownDay
                                    }
                                    pagerState.animateScrollToPage(page - 1)
                                }
                            }

                            else -> state.value = shownDay
                        }
                    },
                    isSelected = { it == state.value },
                    minSpaceBetweenCells = minSpaceBetweenCells,
                    dayNumberSize = dayNumberSize,
                    isFaded = { !areInSameMonthOfYear(it, firstDayOfPageMonth) },
                    modifier = Modifier.onSizeChanged {
                        // Every week row reports its height, so the last row to report sets the
                        // value.
                        setWeekHeight(it.height.toFloat())
                    }
                )
            }
        }
    }
}
