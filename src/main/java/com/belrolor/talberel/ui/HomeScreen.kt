/*
 * Builds the home screen: a scaffold that collects members, daily logs, holy days and working-hour
 * schedules from the view model as lifecycle-aware state. When the content's callback reports a
 * log and member pair, the screen stores them as local selection state. The edit dialog then works
 * on its own copy of that selection. On confirm it creates or updates the log through the view
 * model and clears the selection. Two time pickers inside the editor write enter and exit times
 * straight into that copy.
 */
package com.belrolor.talberel.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.components.dialog.rememberDialogState
import com.belrolor.talberel.ui.components.dialog.PickerDialog
import com.belrolor.talberel.ui.components.picker.TimePickerDialog
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkModel
import com.belrolor.talberel.ui.member.MemberModel
import com.belrolor.talberel.ui.tooling.MutablePreventInteractionSource
import kotlin.uuid.Uuid
import org.koin.compose.viewmodel.koinViewModel

/**
 * The home screen of the application.
 */
@Composable
fun HomeScreen(
    model: HomeViewModel = koinViewModel(),
    modifier: Modifier = Modifier,
) = Scaffold(
    modifier = modifier.fillMaxSize().imePadding(),
    topBar = { HomeTopBar() },
) { innerPadding ->
    val members by model.members.collectAsStateWithLifecycle()
    val membersDailyLog by model.membersDailyLog.collectAsStateWithLifecycle()
    val holyDays by model.holyDays.collectAsStateWithLifecycle()
    val hoursToWork by model.hoursToWork.collectAsStateWithLifecycle()
    // One dialog state is handed to both the editor and the content, so both read and change the
    // same visibility flag.
    val dialogState = rememberDialogState(false)
    var selectedDailyLog by remember {
        mutableStateOf<MemberDailyLogModel?>(null)
    }
    var selectedMember by remember {
        mutableStateOf<MemberModel?>(null)
    }
    // This is recomputed when selectedMember, the selected date or the schedules change. With no
    // member selected, a fresh random id is passed.
    val hoursToWorkModel = remember(selectedMember, model.selectedDate.value, hoursToWork) {
        hoursToWork.getFor(
            model.selectedDate.value,
            selectedMember?.id ?: Uuid.random(),
        )
    }
    val density = LocalDensity.current
    val scrollState = rememberScrollState()

    // Keyed on the view model, so the same lambda is reused across recompositions instead of being
    // rebuilt each time.
    val onConfirm = remember(model) {
        { log: MemberDailyLogModel ->
            when (log.id) {
                // A null id means the log has never been stored, so it is added; any other id goes
                // through an update.
                null -> model.setMemberDailyLog(log)
                else -> model.updateMemberDailyLog(log)
            }
            // The selection is cleared after saving, so a later open without a new selection
            // starts from a blank log.
            selectedMember = null
            selectedDailyLog = null
        }
    }
    UpdateDailyLog(
        dialogState,
        onConfirm,
        selectedDailyLog,
        hoursToWorkModel,
        selectedMember,
    )
    BoxWithConstraints {
        HomeScreenContent(
            innerPadding,
            scrollState,
            model,
            membersDailyLog,
            density,
            holyDays,
            members,
            hoursToWork,
            dialogState,
            selectedDailyLog,
            selectedMember,
        ) { log, member ->
            selectedDailyLog = log
            selectedMember = member
        }
    }
}

/**
 * Shows the editor dialog for one daily log and the two time pickers that feed its enter and exit
 * times.
 */
@Composable
fun UpdateDailyLog(
    state: DialogState,
    onConfirm: (MemberDailyLogModel) -> Unit,
    model: MemberDailyLogModel? = null,
    hoursToWork: HoursToWorkModel? = null,
    member: MemberModel? = null,
    modifier: Modifier = Modifier,
) {
    // Keyed on isShowing, so each open or close makes a fresh copy. Edits stay off the selected
    // log until confirm, and no selected log gives a blank log for the selected member.
    val model = remember(state.isShowing) {
        model?.copy() ?: MemberDailyLogModel().apply { member?.id?.let { memberId = it } }
    }
    // Keyed on the copy, so each fresh copy gets its own validator and no earlier errors carry
    // over.
    val validator = remember(model) { MemberDailyLogModelValidator(model) }
    // Prefill a new log with the working hours when the dialog opens
    LaunchedEffect(state.isShowing) {
        if (!state.isShowing) return@LaunchedEffect
        if (hoursToWork == null) return@LaunchedEffect
        // A stored log keeps its saved times; only logs without an id are prefilled.
        if (model.id != null) return@LaunchedEffect
        model.enterTime = hoursToWork.fromTime
        model.exitTime = hoursToWork.toTime
    }

    val pickerEnter = rememberDialogState(false)
    val pickerExit = rememberDialogState(false)
    // Each source's callback opens its matching picker; the sources are handed to the content's
    // time fields.
    val interactionEnterTime =
        remember { MutablePreventInteractionSource { pickerEnter.show() } }
    val interactionExitTime =
        remember { MutablePreventInteractionSource { pickerExit.show() } }
    PickerDialog(
        state = state,
        modifier = modifier,
        onConfirm = remember(validator, onConfirm, model, state) {
            {
                validator.validate()
                // The dialog hides only when validation passes. Otherwise it stays open, and the
                // edits and validator state are kept.
                if (validator.isValid) {
                    onConfirm(model)
                    state.hide()
                }
            }
        },
    ) {
        // UpdateDailyLogContent returns a composable lambda, which is invoked right away inside
        // the dialog body.
        UpdateDailyLogContent(
            member,
            model,
            validator,
            interactionEnterTime,
            interactionExitTime
        )()
    }
    // The picker starts from the copy's current time, and a chosen time is written back to the
    // copy, not to the selected log.
    TimePickerDialog(
        dialogState = pickerEnter,
        onTimeSelected = remember(model) { { time -> model.enterTime = time } },
        time = model.enterTime,
    )
    TimePickerDialog(
        dialogState = pickerExit,
        onTimeSelected = remember(model) { { time -> model.exitTime = time } },
        time = model.exitTime,
    )
}
