/*
 * Shows a time picker inside a PickerDialog and keeps the chosen time in a remembered state, which
 * is reset whenever the dialog opens or the passed time changes. The hour and minute pagers give
 * each value a long run of pages (2400 and 6000) and start near the middle, then map a page index
 * to a value modulo 24 or 60, so scrolling looks endless in both directions. Each of these two
 * pagers can also switch to a text field, and a typed value in range moves the pager and is
 * reported through its callback. The AM/PM pager has two pages ordered like AmPmMarker.entries.
 */
package com.belrolor.talberel.ui.components.picker

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.components.dialog.PickerDialog
import com.belrolor.talberel.ui.components.pager.VerticalPagerAutoPageSize
import com.belrolor.talberel.utils.getAmPmMarker
import com.belrolor.talberel.utils.now

import kotlinx.datetime.LocalTime
import kotlinx.datetime.format
import kotlinx.datetime.format.AmPmMarker

@Composable
fun TimePickerDialog(
    dialogState: DialogState,
    onTimeSelected: (LocalTime) -> Unit = {},
    time: LocalTime? = null,
    modifier: Modifier = Modifier,
) {
    val currentDateTime = now()
    // This starting value is overwritten by the keyed remember below before it matters.
    val currentSelectedTime = remember { mutableStateOf(currentDateTime.time) }
    // Runs each time the dialog opens or the time changes, so the passed time, or the current time
    // when time is null, replaces the remembered value.
    remember(time, dialogState.isShowing) { currentSelectedTime.value = time ?: currentDateTime.time }
    // Kept here rather than inside the row content so the minutes edit flag outlives
    // recompositions of that content.
    val minutesEditModeIsOn: MutableState<Boolean> = remember { mutableStateOf(false) }
    PickerDialog(
        state = dialogState,
        modifier = modifier.width(350.dp),
        onConfirm = remember(onTimeSelected, dialogState) {
            {
                // Reads the state when confirm is pressed, so the remembered lambda still sends
                // the latest selection even though it is keyed only on the callback and dialog
                // state.
                onTimeSelected(currentSelectedTime.value)
                dialogState.hide()
            }
        },
        title = {
            Text(
                text = "Select time",
                style = MaterialTheme.typography.titleMedium,
            )
        },
        content = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // The row content is returned as a composable lambda and invoked at once; the
                // layout direction is forced to left-to-right so the columns keep their order in
                // right-to-left locales.
                TimePickerDialogRowContent(
                    currentSelectedTime,
                    minutesEditModeIsOn
                )()
            }
        }
    )
}

@Composable
internal fun HoursVerticalPager(
    modifier: Modifier = Modifier,
    time: LocalTime,
    onDone:()->Unit={},
    onHourChanged:(Int)->Unit={},
) {
    val hourFormat = LocalTime.Format { hour() }
    // Formats the hour and parses it back to a number from 0 to 23; for example 07:30 gives "07"
    // and then 7.
    val hour=time.format(hourFormat).toInt()
    // Start in the middle of the long pager so it can be scrolled both ways
    val hourInitialPage=hour+2400/2
    val editMode:MutableState<Boolean> = remember { mutableStateOf(false) }
    // Mirrors the pager's current page. For hour 7 it starts at 1207, and because 1200 is a
    // multiple of 24, 1207 % 24 gives 7 again.
    val pagerState= remember { mutableIntStateOf(hourInitialPage) }
    val textField = remember { mutableStateOf(TextFieldValue("")) }
    val focusRequester= remember { FocusRequester() }
    // Only text that parses to 0..23 is applied, so "25" or "ab" just closes the field. A valid
    // value jumps the pager back to the centre block, for example "9" gives page 1209.
    val onTextFieldDoneAction = remember (onDone,onHourChanged){ {
        if (textField.value.text.isNotBlank() &&
            textField.value.text.toIntOrNull() !=null &&
            textField.value.text.toInt()>=0 &&
            textField.value.text.toInt()<=23
        ){
            onHourChanged.invoke(textField.value.text.toInt())
            pagerState.intValue = textField.value.text.toInt() + 2400 / 2
        }
        // Called whether or not the typed value was accepted, so focus can move on either way.
        onDone.invoke()
        editMode.value=false
    } }
    VerticalPagerAutoPageSize(
        pageCount = 2400,
        initialPage = hourInitialPage,
        modifier = modifier,
        onCurrentPageChanged = remember(onHourChanged) { {
            pagerState.intValue=it
            onHourChanged.invoke(it%24)
        } },
        pagerSnapDistance = PagerSnapDistance.atMost(Int.MAX_VALUE),
        currentPage = pagerState.intValue
    ) { page ->
        HoursPageContent(
            showTextField = editMode,
            currentPage = pagerState,
            textFieldFocusRequester = focusRequester,
            onConfirm = onTextFieldDoneAction,
            onValueChanged = onHourChanged,
            moveNext = onDone,
            textFieldValue = textField,
            pageCount = 2400,
        ).invoke(this, page)
    }
}

@Composable
internal fun MinutesVerticalPager(
    modifier: Modifier = Modifier,
    time: LocalTime,
    enableEditMode:Boolean=false,
    onMinuteChanged:(Int)->Unit={},
) {
    val minute=time.minute
    // Start in the middle of the long pager so it can be scrolled both ways
    val minuteInitialPage=minute+3000
    // Keyed on enableEditMode so that a change of the flag from the caller resets the local edit
    // state.
    val editMode:MutableState<Boolean> = remember (enableEditMode){ mutableStateOf(enableEditMode) }
    val pagerState= remember { mutableIntStateOf(minuteInitialPage) }
    val textField = remember { mutableStateOf(TextFieldValue("")) }
    val focusRequester= remember { FocusRequester() }
    // Same checks as the hour field but with a 0..59 range. Unlike the hour field, no done
    // callback is made here.
    val onTextFieldDoneAction = remember (onMinuteChanged,editMode){ {
        if (textField.value.text.isNotBlank() &&
            textField.value.text.toIntOrNull() !=null &&
            textField.value.text.toInt()>=0 &&
            textField.value.text.toInt()<=59
        ){
            onMinuteChanged.invoke(textField.value.text.toInt())
            pagerState.intValue = textField.value.text.toInt() + 6000 / 2
        }
        editMode.value=false
    } }
    // When edit mode is turned on from outside, the field is filled with the two-digit minute and
    // fully selected, so typing replaces it; minute 5 shows "05" with selection 0..2.
    LaunchedEffect(enableEditMode) {
        if (enableEditMode){
            textField.value=TextFieldValue(
                text = time.minute.toString().padStart(2, '0'),
                selection = TextRange(0, 2)
            )
        }
    }
    VerticalPagerAutoPageSize(
        pageCount = 6000,
        initialPage = minuteInitialPage,
        modifier = modifier,
        pagerSnapDistance = PagerSnapDistance.atMost(Int.MAX_VALUE),
        onCurrentPageChanged = remember(onMinuteChanged) { {
            // Keeps the mirrored page in step with scrolling and reports the minute as page % 60.
            pagerState.intValue=it
            onMinuteChanged.invoke(it%60)
        } },
        currentPage = pagerState.intValue
    ) { page ->
        MinutesPagerContent(
            showTextField = editMode,
            currentPage = pagerState,
            textFieldFocusRequester = focusRequester,
            onConfirm = onTextFieldDoneAction,
            onValueChanged = onMinuteChanged,
            textFieldValue = textField,
            pageCount = 6000,
        ).invoke(this, page)
    }
}

@Composable
private fun AmPmMarkerVerticalPager(
    modifier: Modifier = Modifier,
    time: LocalTime,
    onAmPmChanged:(AmPmMarker)->Unit={},
) {
    val amPmMarker=time.getAmPmMarker()
    // Page order follows AmPmMarker.entries, so page index and ordinal must stay in step with the
    // lookup in onCurrentPageChanged.
    val amPmInitialPage=amPmMarker.ordinal
    VerticalPagerAutoPageSize(
        pageCount = 2,
        initialPage = amPmInitialPage,
        modifier = modifier,
        pagerSnapDistance = PagerSnapDistance.atMost(Int.MAX_VALUE),
        onCurrentPageChanged = remember(onAmPmChanged) { {
            // The page index maps back to a marker by entry order, which matches the ordinal used
            // for the initial page.
            onAmPmChanged.invoke(AmPmMarker.entries[it])
        } },
    ) { page ->
        ComposableSingletonsTimePickerDialog.amPmMarkerPage(this, page)
    }
}
