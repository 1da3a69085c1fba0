package com.belrolor.talberel.ui.components.picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.belrolor.talberel.ui.components.calendarlist.CalendarListView
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.components.dialog.PickerDialog
import com.belrolor.talberel.utils.now
import kotlinx.datetime.LocalDate

@Composable
fun DatePickerDialog(
    dialogState: DialogState,
    onDateSelected: (LocalDate) -> Unit = {},
    date: LocalDate? = null,
    modifier: Modifier = Modifier
) {
    val time = now()

    // The state object is remembered so the calendar and onConfirm share one selection across
    // recompositions.
    val currentSelectedDate = remember {
        mutableStateOf(time.date)
    }

    // This runs each time the dialog opens or the date changes, so the held selection is reset to
    // the given date, or today when the date is null.
    remember(date, dialogState.isShowing) { currentSelectedDate.value = date ?: time.date }

    PickerDialog(
        dialogState,
        modifier,
        onConfirm = {
            onDateSelected(currentSelectedDate.value)
            dialogState.hide()
        }
    ) {
        CalendarListView(currentSelectedDate, {
            currentSelectedDate.value = it
        }, true)
    }

}
