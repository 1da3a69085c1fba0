/*
 * Shows one member's leaves under a top bar whose Add action opens an add/edit dialog, and wires a
 * separate delete confirmation. The screen keeps the two dialog states and two holders for the
 * leave being edited or deleted, hands them to MemberLeavesContent, and routes dialog
 * confirmations to the view model's add, update or delete calls. UpsertLeaveDialog edits a working
 * MemberLeaveModel through four date and time pickers, validates it on confirm and only then
 * passes it out and closes. For hourly leaves it also looks up hours-to-work for the start date
 * and member and feeds it to the dialog content.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import org.koin.compose.viewmodel.koinViewModel
import com.belrolor.talberel.data.MemberLeaveType
import com.belrolor.talberel.ui.getFor
import com.belrolor.talberel.ui.components.DefaultTopAppBar
import com.belrolor.talberel.ui.components.dialog.ConfirmDeleteDialog
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.components.dialog.PickerDialog
import com.belrolor.talberel.ui.components.dialog.rememberDialogState
import com.belrolor.talberel.ui.components.picker.DatePickerDialog
import com.belrolor.talberel.ui.components.picker.TimePickerDialog
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkModel
import com.belrolor.talberel.ui.tooling.MutablePreventInteractionSource
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.datetime.atDate
import kotlinx.datetime.atTime

@Composable
fun MemberLeavesScreen(
    model: MemberLeavesViewModel = koinViewModel(),
    navigateUp: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both dialogs start hidden; the top bar action and the content open them.
    val upsertLeaveDialogState = rememberDialogState(false)
    val deleteLeaveDialogState = rememberDialogState(false)
    // Kept as State rather than delegated, so MemberLeavesContent receives the holder itself and
    // reads the list where it is used.
    val leaves = model.leaves.collectAsStateWithLifecycle()
    val member by model.member.collectAsStateWithLifecycle()
    val hoursToWorks by model.hoursToWorks.collectAsStateWithLifecycle()

    // Holders shared with MemberLeavesContent, which sets them before opening a dialog; a null
    // toEditLeave means the upsert dialog adds a new leave.
    val toEditLeave = remember { mutableStateOf<MemberLeaveModel?>(null) }
    val toDeleteLeave = remember { mutableStateOf<MemberLeaveModel?>(null) }

    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass

    // Each time the upsert dialog closes, by confirm or dismissal, the edit target is cleared so a
    // later Add opens an empty leave instead of the last edited one.
    LaunchedEffect(upsertLeaveDialogState.isShowing) {
        if (!upsertLeaveDialogState.isShowing) {
            toEditLeave.value = null
        }
    }

    Scaffold(
        modifier = modifier.fillMaxSize().imePadding(),
        topBar = {
            DefaultTopAppBar(
                title = { memberLeavesTitle(windowSizeClass, member) },
                canNavigateBack = true,
                onNavigateBackClick = navigateUp,
                actions = { memberLeavesActions(upsertLeaveDialogState) },
            )
        }
    ) { contentPadding ->
        UpsertLeaveDialog(
            state = upsertLeaveDialogState,
            hoursToWorks = hoursToWorks,
            member = member,
            toEdit = toEditLeave.value,
            onConfirm = { leave ->
                if (leave.id != null) model.updateLeave(leave) else model.addLeave(leave)
                toEditLeave.value = null
            },
        )
        // Deletes whatever toDeleteLeave holds at confirm time; if it is null, confirm does
        // nothing.
        ConfirmDeleteDialog(
            state = deleteLeaveDialogState,
            onConfirm = {
                toDeleteLeave.value?.let { model.deleteLeave(it) }
            }
        )
        BoxWithConstraints(modifier = Modifier.fillMaxSize().padding(contentPadding)) {
            // The content is built from the view model and the shared holders, and the result is
            // invoked at once inside the constrained box.
            MemberLeavesContent(
                viewModel = model,
                leaves = leaves,
                upsertLeaveDialogState = upsertLeaveDialogState,
                toEditLeave = toEditLeave,
                deleteLeaveDialogState = deleteLeaveDialogState,
                toDeleteLeave = toDeleteLeave
            )()
        }
    }
}

@Composable
private fun memberLeavesTitle(windowSizeClass: WindowSizeClass, member: MemberModel?) {
    // A missing first or last name becomes empty text, so the title still renders while member is
    // null.
    Text(
        text = "مرخصی های ${member?.firstName ?: ""} ${member?.lastName ?: ""}",
        style = if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
            MaterialTheme.typography.titleMedium
        } else {
            MaterialTheme.typography.titleLarge
        }
    )
}

@Composable
private fun memberLeavesActions(upsertLeaveDialogState: DialogState) {
    // Opens the dialog without touching toEditLeave, relying on the close effect having reset it
    // so the dialog starts from a new leave.
    IconButton(onClick = { upsertLeaveDialogState.show() }) {
        Icon(Icons.Default.Add, contentDescription = "افزودن")
    }
}

@OptIn(ExperimentalUuidApi::class)
@Composable
fun UpsertLeaveDialog(
    state: DialogState,
    hoursToWorks: List<HoursToWorkModel>,
    member: MemberModel?,
    onConfirm: (MemberLeaveModel) -> Unit,
    toEdit: MemberLeaveModel? = null,
    modifier: Modifier = Modifier,
) {
    // Keyed on isShowing, so a fresh working model is made on every open and close; toEdit must be
    // set before show() for its values to load. Edits go to toEdit's copy() result, or to a new
    // MemberLeaveModel when adding.
    val leave = remember(state.isShowing) {
        toEdit?.copy() ?: MemberLeaveModel()
    }
    // Recreated when leave changes and when member or hoursToWorks arrive while the dialog is open.
    val validator = remember(leave, member, hoursToWorks) {
        MemberLeaveModelValidator(
            model = leave,
            member = member,
            hoursToWorks = hoursToWorks
        )
    }

    val fromDatePickerState = rememberDialogState(false)
    val toDatePickerState = rememberDialogState(false)
    val fromTimePickerState = rememberDialogState(false)
    val toTimePickerState = rememberDialogState(false)

    // Each source opens its picker when its field is interacted with; the picker states are
    // themselves remembered, so keyless remember keeps valid references.
    val fromDateInteractionSource = remember { MutablePreventInteractionSource { fromDatePickerState.show() } }
    val toDateInteractionSource = remember { MutablePreventInteractionSource { toDatePickerState.show() } }
    val fromTimeInteractionSource = remember { MutablePreventInteractionSource { fromTimePickerState.show() } }
    val toTimeInteractionSource = remember { MutablePreventInteractionSource { toTimePickerState.show() } }

    // Filled by the effect below and handed to the content as a holder.
    val hoursToWork = remember {
        mutableStateOf<HoursToWorkModel?>(null)
    }

    // Reruns when the start time, leave type, hours list or member changes. For Hourly leave,
    // getFor is asked for the entry matching the start date and member; when member is null a
    // freshly generated random Uuid is passed as memberId. Other leave types set the value to
    // null.
    LaunchedEffect(leave.fromDateTime, leave.leaveType, hoursToWorks, member) {
        hoursToWork.value = if (leave.leaveType == MemberLeaveType.Hourly) {
            hoursToWorks.getFor(
                date = leave.fromDateTime.date,
                memberId = member?.id ?: Uuid.random()
            )
        } else null
    }

    PickerDialog(
        state = state,
        modifier = modifier,
        onConfirm = {
            validator.validate()
            if (validator.isValid) {
                // Reached only after validate() reports valid; an invalid leave keeps the dialog
                // open with the validator's results for the content. The same working object is
                // passed out, and the screen picks add or update by whether its id is null.
                onConfirm(leave)
                state.hide()
            }
        }
    ) {
        // Receives the working leave, its validator, the hoursToWork holder and the four
        // interaction sources, then Content() is called on the built object.
        UpsertLeaveDialogContent(
            modifier = modifier,
            model = leave,
            validator = validator,
            fromDateInteractionSource = fromDateInteractionSource,
            hoursToWork = hoursToWork,
            fromTimeInteractionSource = fromTimeInteractionSource,
            toTimeInteractionSource = toTimeInteractionSource,
            toDateInteractionSource = toDateInteractionSource,
        ).Content()
    }

    // Replaces only the date part of fromDateTime, keeping its time: with a 09:30 start, picking
    // another day gives that day at 09:30.
    DatePickerDialog(
        dialogState = fromDatePickerState,
        date = leave.fromDateTime.date,
        onDateSelected = { date -> leave.fromDateTime = date.atTime(leave.fromDateTime.time) }
    )
    // Same rule for the end: the date changes while toDateTime's time stays.
    DatePickerDialog(
        dialogState = toDatePickerState,
        date = leave.toDateTime.date,
        onDateSelected = { date -> leave.toDateTime = date.atTime(leave.toDateTime.time) }
    )
    // Replaces only the time part, keeping the date: choosing 14:00 for a 09:30 start moves it to
    // 14:00 on the same day.
    TimePickerDialog(
        dialogState = fromTimePickerState,
        time = leave.fromDateTime.time,
        onTimeSelected = { time -> leave.fromDateTime = time.atDate(leave.fromDateTime.date) }
    )
    // Same rule for the end time, keeping toDateTime's date.
    TimePickerDialog(
        dialogState = toTimePickerState,
        time = leave.toDateTime.time,
        onTimeSelected = { time -> leave.toDateTime = time.atDate(leave.toDateTime.date) }
    )
}
