/*
 * Builds the member transactions screen from a view model's member and transaction flows,
 * collected as state while the lifecycle allows. The top bar shows the member's names and an add
 * action that only shows the insert dialog. The content area hosts the insert dialog, a
 * confirm-delete dialog and the transaction content. These share the two dialog states and the
 * pending-delete holder. The insert dialog keeps a fresh model per open and close, fills it
 * through date, time and year-month pickers, and hands it on only after validation passes.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import org.koin.compose.viewmodel.koinViewModel
import com.belrolor.talberel.ui.components.DefaultTopAppBar
import com.belrolor.talberel.ui.components.dialog.ConfirmDeleteDialog
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.components.dialog.PickerDialog
import com.belrolor.talberel.ui.components.dialog.rememberDialogState
import com.belrolor.talberel.ui.components.picker.DatePickerDialog
import com.belrolor.talberel.ui.components.picker.TimePickerDialog
import com.belrolor.talberel.ui.components.picker.YearAndMonthDialogPicker
import com.belrolor.talberel.ui.tooling.MutablePreventInteractionSource
import kotlinx.datetime.atDate
import kotlinx.datetime.atTime

@Composable
fun MemberTransactionScreen(
    model: MemberTransactionsViewModel = koinViewModel(),
    navigateUp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val insertTransactionDialogState = rememberDialogState()
    val deleteTransactionDialogState = rememberDialogState()
    // Holds the transaction the delete dialog acts on; it is passed to the box content to be set
    // there and is read only when deletion is confirmed.
    val toDeleteTransaction = remember { mutableStateOf<MemberTransactionModel?>(null) }

    val member = model.member.collectAsStateWithLifecycle()
    val transactions = model.transactions.collectAsStateWithLifecycle()
    // Used only by the title to pick its text style.
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .imePadding(),
        topBar = {
            DefaultTopAppBar(
                title = {
                    MemberTransactionTitle(
                        windowSizeClass = windowSizeClass,
                        member = member
                    )
                },
                true,
                actions = {
                    MemberTransactionActions(insertTransactionDialogState)
                },
                onNavigateBackClick = navigateUp,
            )
        },
        content = { innerPadding ->
            InsertTransactionDialog(
                state = insertTransactionDialogState,
                onConfirm = remember(model) { { model.insert(it) } },
            )

            ConfirmDeleteDialog(
                state = deleteTransactionDialogState,
                onConfirm = remember(model) {
                    {
                        // Reads the holder when confirm runs rather than when the lambda was
                        // built, so the latest selection is deleted; a null value deletes nothing.
                        toDeleteTransaction.value?.let { model.delete(it) }
                    }
                },
            )

            BoxWithConstraints(Modifier.fillMaxSize().padding(innerPadding)) {
                // The returned value is invoked with the BoxWithConstraints scope as its argument.
                MemberTransactionBoxContent(
                    model,
                    transactions,
                    deleteTransactionDialogState,
                    toDeleteTransaction
                )(this)
            }
        }
    )
}

@Composable
private fun MemberTransactionTitle(windowSizeClass: WindowSizeClass, member: State<MemberModel?>) {
    // With no member loaded yet, both names fall back to empty strings and only the prefix and
    // spaces remain.
    Text(
        text = "پرداختی های ${member.value?.firstName ?: ""} ${member.value?.lastName ?: ""}",
        style = if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
            MaterialTheme.typography.titleMedium
        } else {
            MaterialTheme.typography.titleLarge
        }
    )
}

@Composable
private fun MemberTransactionActions(insertTransactionDialogState: DialogState) {
    IconButton(onClick = { insertTransactionDialogState.show() }) {
        Icon(Icons.Default.Add, contentDescription = "افزودن")
    }
}

@Composable
fun InsertTransactionDialog(
    state: DialogState,
    onConfirm: (MemberTransactionModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on isShowing, so each show or hide creates a new blank model; values typed before
    // closing do not survive a reopen.
    val newTransactionModel = remember(state.isShowing) {
        MemberTransactionModel()
    }

    // Rebuilt with each new model so validation never checks a model the dialog no longer edits.
    val validator = remember(newTransactionModel) {
        MemberTransactionModelValidator(newTransactionModel)
    }

    // Date Picker
    val datePickerDialogState = rememberDialogState()
    // Remembered once, so the same source, with its lambda that shows the date picker, survives
    // recompositions.
    val onDatePickerClickedInteractionSource =
        remember { MutablePreventInteractionSource { datePickerDialogState.show() } }
    // Time Picker
    val timePickerDialogState = rememberDialogState()
    val onTimePickerClickedInteractionSource =
        remember { MutablePreventInteractionSource { timePickerDialogState.show() } }
    // Year & Month Picker
    val yearMonthPickerState = rememberDialogState()
    val onYearAndMonthPickerClickInteractionSource =
        remember { MutablePreventInteractionSource { yearMonthPickerState.show() } }

    PickerDialog(
        state = state,
        onConfirm = remember(state, onConfirm, validator, newTransactionModel) {
            {
                // validate() must run before isValid so the check reflects the current field
                // values rather than an earlier result.
                validator.validate()

                // An invalid model leaves the dialog open and nothing is sent to onConfirm.
                if (validator.isValid) {
                    onConfirm(newTransactionModel)
                    // Hiding runs after onConfirm, so the caller receives the filled model before
                    // the isShowing change makes the dialog swap in a fresh one.
                    state.hide()
                }
            }
        },
        modifier = modifier,
    ) {
        InsertTransactionDialogContent(
            model = newTransactionModel,
            validator = validator,
            doneAtDateInteractionSource = onDatePickerClickedInteractionSource,
            doneAtTimeInteractionSource = onTimePickerClickedInteractionSource,
            paidForDateInteractionSource = onYearAndMonthPickerClickInteractionSource,
        )
    }

    // Replaces only the date part of doneAtDateTime; an existing time such as 14:30 is kept by
    // joining it to the picked date.
    DatePickerDialog(
        dialogState = datePickerDialogState,
        onDateSelected = remember(newTransactionModel) {
            { date ->
                newTransactionModel.doneAtDateTime =
                    newTransactionModel.doneAtDateTime.time.atDate(date)
            }
        },
        date = newTransactionModel.doneAtDateTime.date,
    )

    // Mirrors the date picker by keeping the current date and replacing only the time of day.
    TimePickerDialog(
        dialogState = timePickerDialogState,
        onTimeSelected = remember(newTransactionModel) {
            { time ->
                newTransactionModel.doneAtDateTime =
                    newTransactionModel.doneAtDateTime.date.atTime(time)
            }
        },
        time = newTransactionModel.doneAtDateTime.time,
    )

    // The selected date is passed as a lambda so the picker reads paidForDate when it needs it,
    // not a copy from an earlier composition.
    YearAndMonthDialogPicker(
        dialogState = yearMonthPickerState,
        onDateSelected = remember(newTransactionModel) {
            { date ->
                newTransactionModel.paidForDate = date
            }
        },
        selectedDate = remember(newTransactionModel) { { newTransactionModel.paidForDate } },
    )
}
