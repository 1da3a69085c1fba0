/*
 * Shows a list of hours-to-work entries under a top bar and lets the user add, edit and delete
 * them through dialogs. HoursToWorkScreen keeps two dialog states and two nullable holders, for
 * the entry to edit and the entry to delete, and passes all of them to HoursToWorkContent. When
 * the user confirms, it sends the entry to the view model's add, update or delete.
 * UpsertHoursToWorkDialog edits a working copy of the entry. Its date, time and member pickers
 * write straight into that copy, and the copy is handed to onConfirm only after its validator
 * accepts it.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.ui.components.DefaultTopAppBar
import com.belrolor.talberel.ui.components.dialog.ConfirmDeleteDialog
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.components.dialog.PickerDialog
import com.belrolor.talberel.ui.components.dialog.rememberDialogState
import com.belrolor.talberel.ui.components.picker.DatePickerDialog
import com.belrolor.talberel.ui.components.picker.MemberPickerDialog
import com.belrolor.talberel.ui.components.picker.TimePickerDialog
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tooling.MutablePreventInteractionSource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun HoursToWorkScreen(
    navigateUp: () -> Unit,
    model: HoursToWorkViewModel = koinViewModel(),
    modifier: Modifier = Modifier
) {
    // Collected with lifecycle awareness, so the list stops updating while the screen is below the
    // started state.
    val hoursToWorks = model.hoursToWorks.collectAsStateWithLifecycle()

    val upsertHoursToWorkDialogState = rememberDialogState()
    val deleteHoursToWorkDialogState = rememberDialogState()

    // Both holders go to HoursToWorkContent. A null here means the upsert dialog starts from a
    // blank HoursToWorkModel, and a null delete holder makes the delete confirm do nothing.
    val toEditHoursToWork = remember { mutableStateOf<HoursToWorkModel?>(null) }
    val toDeleteHoursToWork = remember { mutableStateOf<HoursToWorkModel?>(null) }

    // Passed to the title so the title content can depend on the current window size class.
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass

    // Clear the item being edited whenever the upsert dialog opens or closes
    LaunchedEffect(upsertHoursToWorkDialogState.isShowing) {
        // Effects run after composition, so on opening the dialog's copy (in
        // UpsertHoursToWorkDialog) is already taken from this value before it is cleared.
        toEditHoursToWork.value = null
    }

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .imePadding(),
        topBar = {
            DefaultTopAppBar(
                title = {
                    HoursToWorkTitleContent(windowSizeClass)
                },
                canNavigateBack = true,
                actions = {
                    HoursToWorkActionsContent(upsertHoursToWorkDialogState)
                },
                onNavigateBackClick = navigateUp
            )
        }
    ) { innerPadding ->
        UpsertHoursToWorkDialog(
            state = upsertHoursToWorkDialogState,
            onConfirm = remember(model) {
                {
                    when {
                        // An entry that has an id is treated as existing and goes to update. An
                        // entry with a null id goes to add, for example one the dialog built from
                        // a null model.
                        it.id != null -> model.update(it)
                        else -> model.add(it)
                    }
                    toEditHoursToWork.value = null
                }
            },
            model = toEditHoursToWork.value
        )
        ConfirmDeleteDialog(
            state = deleteHoursToWorkDialogState,
            onConfirm = remember(model) { {
                toDeleteHoursToWork.value?.let { model.delete(it) }
            } }
        )
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // HoursToWorkContent returns a function of the BoxWithConstraints scope, and that
            // function is invoked here with this so the content runs inside the padded box's
            // constraints.
            HoursToWorkContent(
                model,
                hoursToWorks,
                upsertHoursToWorkDialogState,
                toEditHoursToWork,
                deleteHoursToWorkDialogState,
                toDeleteHoursToWork
            )(this)
        }
    }
}

/**
 * Edits an hours-to-work entry in a paged picker dialog, using a working copy taken when the
 * dialog opens. Separate date, time, member-picker and delete-confirm dialogs modify that copy,
 * and a valid result is passed to onConfirm.
 */
@Composable
fun UpsertHoursToWorkDialog(
    state: DialogState,
    onConfirm: (HoursToWorkModel) -> Unit,
    model: HoursToWorkModel? = null,
    modifier: Modifier = Modifier
) {
    val showing = state.isShowing

    // Keyed on showing, so a new working copy is made each time the dialog opens or closes. The
    // model is read only at that moment, so changes to it while the dialog is open are not picked
    // up.
    val edited = remember(showing) { model?.copy() ?: HoursToWorkModel() }
    // Rebuilt whenever edited is replaced, so validation always checks the current working copy.
    val validator = remember(edited) { HoursToWorkModelValidator(edited) }

    val fromDatePickerState = rememberDialogState()
    val toDatePickerState = rememberDialogState()
    val fromTimePickerState = rememberDialogState()
    val toTimePickerState = rememberDialogState()
    // Each read-only field uses an interaction source that opens its matching picker when the
    // field is interacted with.
    val fromDateTextFieldInteraction = remember { MutablePreventInteractionSource { fromDatePickerState.show() } }
    val toDateTextFieldInteraction = remember { MutablePreventInteractionSource { toDatePickerState.show() } }
    val fromTimeTextFieldInteraction = remember { MutablePreventInteractionSource { fromTimePickerState.show() } }
    val toTimeTextFieldInteraction = remember { MutablePreventInteractionSource { toTimePickerState.show() } }
    // The page count is fixed at 2, so the dialog content is split over two pages.
    val pagerState = rememberPagerState() { 2 }
    val coroutineScope = rememberCoroutineScope()
    val memberPickerDialogState = rememberDialogState()
    val deleteMemberDialogState = rememberDialogState()
    val selectedMember = remember { mutableStateOf<Member?>(null) }

    // Go back to the first page whenever the dialog opens or closes
    LaunchedEffect(state.isShowing) {
        pagerState.scrollToPage(0)
    }

    PickerDialog(
        state = state,
        modifier = modifier.verticalScroll(rememberScrollState()),
        onConfirm = remember(validator, onConfirm, edited, state) { {
            // Runs validation first. If the copy is invalid, onConfirm is skipped and state.hide
            // is not called, so the dialog stays open.
            validator.validate()
            if (validator.isValid) {
                onConfirm(edited)
                state.hide()
            }
        } },
        contentPadding = PaddingValues(bottom = Dimen.padding_small)
    ) {
        // Like HoursToWorkContent, this returns a composable lambda that is invoked immediately
        // inside the dialog.
        UpsertHoursToWorkDialogContent(
            pagerState,
            coroutineScope,
            edited,
            fromTimeTextFieldInteraction,
            validator,
            toTimeTextFieldInteraction,
            fromDateTextFieldInteraction,
            toDateTextFieldInteraction,
            memberPickerDialogState,
            deleteMemberDialogState,
            selectedMember
        )()
    }
    // The setter lambdas are remembered on edited, so after a new copy is made they write into
    // that copy and not into an older one.
    DatePickerDialog(
        dialogState = fromDatePickerState,
        onDateSelected = remember(edited) { { edited.fromDate = it } },
        date = edited.fromDate
    )
    DatePickerDialog(
        dialogState = toDatePickerState,
        onDateSelected = remember(edited) { { edited.toDate = it } },
        date = edited.toDate
    )

    TimePickerDialog(
        dialogState = fromTimePickerState,
        onTimeSelected = remember(edited) { { edited.fromTime = it } },
        time = edited.fromTime
    )
    TimePickerDialog(
        dialogState = toTimePickerState,
        onTimeSelected = remember(edited) { { edited.toTime = it } },
        time = edited.toTime
    )

    ConfirmDeleteDialog(
        state = deleteMemberDialogState,
        onConfirm = remember(edited) { {
            // Removes whichever member selectedMember holds at the time the deletion is confirmed.
            // When it is null, nothing is removed.
            selectedMember.value?.let { edited.exclusiveMembers.remove(it) }
        } }
    )

    // The current exclusive members are passed as invisibleMembers, and the confirmed picks are
    // appended to the same list with addAll.
    MemberPickerDialog(
        dialogState = memberPickerDialogState,
        onConfirm = remember(edited) { { members -> edited.exclusiveMembers.addAll(members) } },
        invisibleMembers = edited.exclusiveMembers
    )
}
