/*
 * Draws a calendar header and, below it, either a month pager or a week pager for the selected
 * date. The header has previous and next arrows, a month-and-year title that opens a date picker
 * dialog, a button that returns to today's date, and a row of weekday labels. Spacing and
 * day-number size scale with the smaller side of the surrounding box. Unless only the monthly
 * calendar is allowed, a vertical drag moves two Animatables that MonthPager receives, and on
 * release a decay projection either settles back or switches calendarState between MonthView and
 * WeekView. The drag handlers read the month and week heights that MonthPager reports through its
 * callbacks.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass

import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tooling.Savers
import com.belrolor.talberel.utils.CURRENT_MONTH_PAGE
import com.belrolor.talberel.utils.getDayOfWeekShortName
import com.belrolor.talberel.utils.getMonthName
import com.belrolor.talberel.utils.getYear
import com.belrolor.talberel.utils.MONTHS_LIMIT
import com.belrolor.talberel.utils.NUMBER_OF_WEEK_DAYS
import com.belrolor.talberel.utils.isCompactWidth
import com.belrolor.talberel.utils.now

import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

import org.jetbrains.compose.resources.stringResource

import kotlin.math.abs
import kotlin.math.max

/**
 * Used as the content lambda of a BoxWithConstraints, so it can size itself from the box's
 * maxWidth and maxHeight. selectedDate is read as State, so reading it during composition
 * recomposes this content when the date changes. setSelectedDate is the only way this class
 * changes the date.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class CalendarListViewBoxContent(
    private val selectedDate: State<LocalDate>,
    private val setSelectedDate: (LocalDate) -> Unit,
    private val isOnlyMonthlyCalendar: Boolean
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val currentTime = now()

        // Initial cell gap is one fiftieth of the smaller box side. For example, a 400dp by 700dp
        // box gives 8dp.
        val baseMinSpaceBetweenCells: Dp =
            minOf(scope.maxWidth, scope.maxHeight) / 50
        // Keyed on both box dimensions, so the producer restarts when the constraints change.
        // distinctUntilChanged skips writes when the recomputed gap is the same.
        val minSpaceBetweenCells: Dp by produceState(
            initialValue  = baseMinSpaceBetweenCells,
            scope.maxHeight,
            scope.maxWidth
        ) {
            snapshotFlow { minOf(scope.maxWidth, scope.maxHeight) / 50 }
                .distinctUntilChanged()
                .collect { value = it }
        }
        // Day numbers are one eleventh of the smaller side. For example, 400dp gives about 36.4dp.
        // This is kept up to date the same way as the cell gap.
        val dayNumberSize: Dp by produceState(
            initialValue = minOf(scope.maxWidth, scope.maxHeight) / 11,
            scope.maxHeight,
            scope.maxWidth
        ) {
            snapshotFlow { minOf(scope.maxWidth, scope.maxHeight) / 11 }
                .distinctUntilChanged()
                .collect {
                    value = it
                }
        }
        // Filled by onDragChanged and read, then reset, by onDragEnded. One tracker is remembered
        // across recompositions.
        val velocityTracker = remember { VelocityTracker() }
        val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass

        // slideOffset is passed to MonthPager as offsetY and slideOffsetx as height. Both start at
        // 0, which is the resting value for MonthView.
        val slideOffset = remember { Animatable(0f) }
        val slideOffsetx = remember { Animatable(0f) }

        val hazeState = remember { HazeState() }
        var isPickerVisible by remember { mutableStateOf(false) }

        val coroutineScope = rememberCoroutineScope()

        // These flags survive configuration changes. isExpanded is only used as the key that
        // rebuilds the pager block.
        var isExpanded by rememberSaveable { mutableStateOf(false) }
        var isWeekMode by rememberSaveable { mutableStateOf(false) }
        // Only ever grows; see the onSizeChanged step below.
        var calendarViewHeightPx by rememberSaveable { mutableFloatStateOf(0f) }

        var calendarState by rememberSaveable(stateSaver = Savers.CalendarStateSaver) {
            mutableStateOf<CalendarState>(CalendarState.MonthView)
        }

        // Written through MonthPager's setMonthHeight and setWeekHeight callbacks. The drag code
        // treats them as the month and week view heights in pixels.
        var verticalOffset by rememberSaveable { mutableFloatStateOf(0f) }
        var weekVerticalOffset by rememberSaveable { mutableFloatStateOf(0f) }

        // Both states start at CURRENT_MONTH_PAGE with MONTHS_LIMIT pages. They are var because
        // the keyed block below replaces them, so the arrow buttons scroll the pager that is
        // currently composed.
        var monthPagerState: PagerState = rememberPagerState(
            CURRENT_MONTH_PAGE,
            0f,
        ){ MONTHS_LIMIT }
        var weekPagerState: PagerState = rememberPagerState(
            CURRENT_MONTH_PAGE,
            0f
        ){ MONTHS_LIMIT }


        // Flips isExpanded. Because the pager block is keyed on that flag, each toggle discards
        // the pager states and their remembered baseDate, so the visible pager restarts from the
        // current selectedDate.
        val onToggle: () -> Unit = remember {
            {
                isExpanded = !isExpanded
            }
        }
        var changingState: ChangingState = ChangingState.Completed
        // Holds the latest settle animation so that the next drag start can cancel it before
        // taking new baselines.
        var job: Job = remember { Job() }

        // Estado do gesto vertical, partilhado entre os handlers de arrasto
        var dragTotalY = 0f
        // These plain locals are captured by the remembered handlers below. The handlers therefore
        // keep sharing the copies from the composition that created them, not fresh ones from
        // later recompositions.
        var selectedWeekRow = 0
        var slideOffsetYMax = 0f
        var monthViewHeight = 0f
        var slideOffsetXMax = 0f
        var weekViewHeight = 0f

        // Cancels any running settle and snapshots the current heights and animated offsets as the
        // baseline that onDragChanged adds to.
        val onDragStarted: suspend () -> Unit = remember<suspend () -> Unit> {
            {
                job.cancel()
                changingState = ChangingState.Completed
                monthViewHeight = verticalOffset
                weekViewHeight = weekVerticalOffset
                slideOffsetYMax = slideOffset.value
                slideOffsetXMax = slideOffsetx.value
                if (isWeekMode && calendarState == CalendarState.WeekView) {
                    // Zero-based row of the selected day, counting seven-day blocks from the 1st.
                    // For example, day 15 gives (15 - 1) / 7 = 2.
                    selectedWeekRow = (selectedDate.value.dayOfMonth - 1) / 7
                }
            }
        }

        // Accumulates vertical movement into dragTotalY and snaps both Animatables on every event.
        // Running animations are stopped first so they do not fight the finger.
        val onDragChanged: (PointerInputChange) -> Unit = remember {
            { change: PointerInputChange ->
                coroutineScope.launch {
                    slideOffset.stop()
                    slideOffsetx.stop()
                }
                dragTotalY += change.positionChange().y
                when (calendarState) {
                    CalendarState.WeekView -> {
                        coroutineScope.launch {
                            // In WeekView both offsets follow the finger from the baselines taken
                            // at drag start.
                            slideOffsetx.snapTo(slideOffsetXMax + dragTotalY)
                        }
                        coroutineScope.launch {
                            slideOffset.snapTo(slideOffsetYMax + dragTotalY + selectedWeekRow * 0f)
                        }
                    }

                    CalendarState.MonthView -> {
                        coroutineScope.launch {
                            // In MonthView slideOffsetx is capped at the week height. For example,
                            // a 200px drag with a 120px week height snaps slideOffsetx to 120 and
                            // slideOffset to 200.
                            slideOffsetx.snapTo(minOf(dragTotalY, weekVerticalOffset))
                        }
                        coroutineScope.launch {
                            slideOffset.snapTo(dragTotalY + selectedWeekRow * 0f)
                        }
                    }
                }
                // Feeds the tracker with the event's uptime and position. Consuming the change
                // keeps other handlers from reacting to the same movement.
                velocityTracker.addPosition(change.uptimeMillis, change.position)
                change.consume()
            }
        }

        // Decides on release whether to return to the current view or switch views, and launches
        // the matching animation into job.
        val onDragEnded: (DecayAnimationSpec<Float>) -> Unit = remember {
            { decayAnimationSpec ->
                val velocityY = velocityTracker.calculateVelocity().y
                // Projects where the offset would come to rest, from the total drag and the fling
                // velocity, using the decay spec built in the pointer scope.
                val targetValue = decayAnimationSpec.calculateTargetValue(dragTotalY, velocityY)
                // Clears any bounds so animateTo can reach every target below, including negative
                // or full-height values.
                slideOffset.updateBounds(null, null)
                slideOffsetx.updateBounds(null, null)
                // Resetting in a launched coroutine means targetValue above has already been
                // computed from the old dragTotalY.
                coroutineScope.launch {
                    dragTotalY = 0f
                    velocityTracker.resetTracking()
                }
                // Snaps back when the projected travel is within a twelfth of the larger view
                // height. With heights of 600px and 120px, that is 50px. It also snaps back when
                // the direction cannot switch: negative in month view or positive in week view,
                // away from the other view's offsets.
                if (abs(targetValue) <= max(weekViewHeight, monthViewHeight) / 12 ||
                    (targetValue < 0f && calendarState == CalendarState.MonthView) ||
                    (targetValue > 0f && calendarState == CalendarState.WeekView)
                ) {
                    // Volta ao estado atual
                    job = coroutineScope.launch {
                        // slideOffset animates in a child coroutine carrying the fling velocity,
                        // while slideOffsetx animates in the parent. isWeekMode is written only
                        // after slideOffsetx finishes, so a cancel by a new drag leaves it
                        // unchanged.
                        val weekMode = calendarState == CalendarState.WeekView
                        launch {
                            slideOffset.animateTo(
                                if (weekMode) slideOffsetYMax else 0f,
                                initialVelocity = velocityY
                            )
                        }
                        slideOffsetx.animateTo(if (weekMode) slideOffsetXMax else 0f)
                        isWeekMode = weekMode
                    }
                } else {
                    // Alterna entre a vista mensal e a semanal
                    job = coroutineScope.launch {
                        // Going to week view, slideOffset targets the month height minus the week
                        // height. For example, 600 - 120 = 480px, while slideOffsetx targets
                        // 120px. calendarState and isWeekMode flip only when slideOffsetx reaches
                        // its target, so the pager swap happens after the motion.
                        val toWeek = calendarState == CalendarState.MonthView
                        launch {
                            slideOffset.animateTo(
                                if (toWeek) monthViewHeight - weekViewHeight else 0f,
                                initialVelocity = velocityY
                            )
                        }
                        slideOffsetx.animateTo(if (toWeek) weekViewHeight else 0f)
                        calendarState = if (toWeek) CalendarState.WeekView else CalendarState.MonthView
                        isWeekMode = toWeek
                        changingState = ChangingState.Completed
                    }
                }
            }
        }
        // Jumps to the date captured at composition time and toggles isExpanded, so the pager is
        // rebuilt around that date.
        val onDateClick: () -> Unit = remember {
            {
                setSelectedDate(currentTime.date)
                onToggle()
            }
        }


        // The content is capped at 800dp wide and marked as the haze source for hazeState.
        var modifier = Modifier
            .hazeSource(hazeState)
            .widthIn(max = 800.dp)
            .fillMaxWidth()
            .onSizeChanged {
                // Keeps the tallest height ever measured, so shrinking during a collapse never
                // lowers calendarViewHeightPx.
                calendarViewHeightPx = max(
                    calendarViewHeightPx,
                    it.height
                        .toFloat()
                )
            }
            .padding(
                bottom = minSpaceBetweenCells
            )
        // Drag gestures are attached only when switching views is allowed. A monthly-only calendar
        // never moves the offsets.
        if (!isOnlyMonthlyCalendar) {
            // splineBasedDecay(this) takes density from the pointer input scope. Because
            // pointerInput is keyed on Unit, the gesture detector is not restarted by
            // recomposition.
            val onDragInput = remember(coroutineScope, onDragStarted) {
                PointerInputEventHandler {
                    detectVerticalDragGestures(
                        onDragStart = { coroutineScope.launch { onDragStarted() } },
                        onDragEnd = { onDragEnded(splineBasedDecay(this)) },
                        onVerticalDrag = { change, _ -> onDragChanged(change) }
                    )
                }
            }
            modifier = modifier.pointerInput(Unit, onDragInput)
        }


        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column {
                // Horizontal padding is the cell gap, plus Dimen.padding_medium on any width class
                // other than COMPACT.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Dimen.padding_medium),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(
                            horizontal = minSpaceBetweenCells +
                                (if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) 0.dp else Dimen.padding_medium),
                        )
                ) {

                    // Ir para a página anterior
                    IconButton(
                        onClick = {
                            coroutineScope.launch {
                                // Scrolls one page back on whichever pager isWeekMode currently
                                // selects. The pager bounds what pages it reaches.
                                if (isWeekMode) {
                                    weekPagerState.animateScrollToPage(weekPagerState.currentPage - 1)
                                } else {
                                    monthPagerState.animateScrollToPage(monthPagerState.currentPage - 1)
                                }
                            }
                        }) {
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
                    }

                    // Texto do nome do mês e seleção de dia
                    Box(modifier = Modifier
                        .weight(1F)
                    ) {
                        // Shows the selected date's month name resource followed by its year.
                        // Tapping it opens the date picker.
                        Text(
                            text = "${stringResource(selectedDate.value.getMonthName())} ${
                                selectedDate.value.getYear()
                            }",
                            modifier = Modifier
                                .align(Alignment.Center)
                                .clip(RoundedCornerShape(Dimen.corner_medium))
                                .clickable { isPickerVisible = true }.padding(Dimen.padding_x_small),
                            style = MaterialTheme.typography.titleLarge.copy(textAlign = TextAlign.Center),
                        )
                        // currentTime is the value from the composition that created this
                        // remember. The derived state recomputes only when selectedDate changes.
                        val shouldShow by remember {
                            derivedStateOf { selectedDate.value != currentTime.date }
                        }
                        // The button that returns to today slides and fades in only while another
                        // date is selected.
                        androidx.compose.animation.AnimatedVisibility(visible = shouldShow,
                            modifier = Modifier.align(Alignment.CenterEnd),
                            enter = fadeIn() + slideInHorizontally(),
                            exit = slideOutHorizontally() + fadeOut()
                            ) {

                            IconButton(
                                onClick = onDateClick
                            ) {
                                Icon(Icons.Filled.DateRange, contentDescription = null)
                            }
                        }
                    }

                    // Ir para a página seguinte
                    IconButton(
                        onClick = {
                            coroutineScope.launch {
                                // Same as the back arrow, one page forward.
                                if (isWeekMode) {
                                    weekPagerState.animateScrollToPage(weekPagerState.currentPage + 1)
                                } else {
                                    monthPagerState.animateScrollToPage(monthPagerState.currentPage + 1)
                                }
                            }
                        }
                    ) {
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                    }
                }

        // Cabeçalho com os dias da semana
        Row(
            horizontalArrangement = Arrangement.spacedBy(minSpaceBetweenCells),
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(horizontal = minSpaceBetweenCells, vertical = minSpaceBetweenCells / 2)
        ) {
            // One equally weighted, centred label per weekday index, so the labels line up with
            // the equal-width day columns.
            repeat(NUMBER_OF_WEEK_DAYS) {
                // Obter os dados da célula do índice do dia da semana
                val weekDayHeaderText = stringResource(getDayOfWeekShortName(it))
                // Compact widths use the smaller label style.
                val weekDayHeaderStyle = if (scope.maxWidth.isCompactWidth()) {
                    MaterialTheme.typography.labelMedium
                } else {
                    MaterialTheme.typography.labelLarge
                }
                Text(
                    text = weekDayHeaderText,
                    modifier = Modifier.weight(1F),
                    textAlign = TextAlign.Center,
                    style = weekDayHeaderStyle
                )
            }
        }
            }

            // Changing isExpanded gives everything inside a new identity, so the pager states and
            // the remembered baseDate are created again.
            key(isExpanded) {
                if (isWeekMode) {
                    // The new state is assigned back to the outer variable so the header arrows
                    // drive this pager.
                    weekPagerState = rememberPagerState(
                        CURRENT_MONTH_PAGE,
                        0f
                    ){ MONTHS_LIMIT }
                    // Frozen at the moment this keyed block was entered. Later date changes do not
                    // move the pager's first page until isExpanded toggles.
                    val baseDate = remember {
                        selectedDate.value
                    }
                    WeekPager(
                        pagerState = weekPagerState,
                        firstPageSelectedDate = baseDate,
                        setSelectedDate = setSelectedDate,
                        minSpaceBetweenCells = minSpaceBetweenCells,
                        dayNumberSize = dayNumberSize
                    )
                } else {
                    monthPagerState = rememberPagerState(
                        CURRENT_MONTH_PAGE,
                        0f
                    ){ MONTHS_LIMIT }
                    val baseDate = remember {
                        selectedDate.value
                    }
                    // The height callbacks write only when the value differs, which avoids
                    // redundant state writes that would invalidate readers. slideOffsetx and
                    // slideOffset are passed so the drag drives this pager's layout.
                    MonthPager(
                        pagerState = monthPagerState,
                        firstPageSelectedDate = baseDate,
                        setSelectedDate = setSelectedDate,
                        minSpaceBetweenCells = minSpaceBetweenCells,
                        setMonthHeight = {
                            if (it != verticalOffset) {
                                verticalOffset = it
                            }
                        },
                        setWeekHeight = {
                            if (it != weekVerticalOffset) {
                                weekVerticalOffset = it
                            }
                        },
                        height = slideOffsetx,
                        offsetY = slideOffset,
                        dayNumberSize = dayNumberSize
                    )
                }
            }
        }

        // Seletor de data
        AnimatedVisibility(visible = isPickerVisible) {
            // Converts epoch days to milliseconds at 86,400,000 per day. For example, epoch day 2
            // becomes 172,800,000.
            val datePickerState = rememberDatePickerState(
                initialSelectedDateMillis = selectedDate.value.toEpochDays().toLong() * 86_400_000L
            )
            DatePickerDialog(
                onDismissRequest = { isPickerVisible = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            datePickerState.selectedDateMillis?.let {
                                // Integer division turns the picked milliseconds back into whole
                                // epoch days. If nothing is selected, the date stays the same, but
                                // the dialog still closes.
                                setSelectedDate(LocalDate.fromEpochDays((it / 86_400_000L).toInt()))
                                onToggle()
                            }
                            isPickerVisible = false
                        }
                    ) {
                        Text("OK")
                    }
                }
            ) {
                DatePicker(state = datePickerState)
            }
        }

    }
}
