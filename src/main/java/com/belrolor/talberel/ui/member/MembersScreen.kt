/*
 * Shows the member list and lets the user add, edit and delete members. MembersScreen collects the
 * view model's members and keeps the dialog states and the members picked for editing or deleting,
 * then passes them to MembersScreenBody. MembersScreenBody draws the table through
 * MembersScreenContent and hosts both dialogs. UpsertMemberDialog edits a working copy of the
 * chosen member, or a default MemberModel, validates it on confirm and hands it back. The body
 * then calls updateMember when the copy has an id and addMember when it does not. The date fields
 * are read-only and open date pickers that write the picked date straight into the copy.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.core.layout.WindowWidthSizeClass
import com.belrolor.talberel.ui.components.DefaultTopAppBar
import com.belrolor.talberel.ui.components.dialog.ConfirmDeleteDialog
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.components.dialog.PickerDialog
import com.belrolor.talberel.ui.components.dialog.rememberDialogState
import com.belrolor.talberel.ui.components.picker.DatePickerDialog
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tooling.MutablePreventInteractionSource
import com.belrolor.talberel.utils.toShortString
import talberel.composeapp.generated.resources.Res
import talberel.composeapp.generated.resources.exit_date
import talberel.composeapp.generated.resources.field_required
import talberel.composeapp.generated.resources.first_name
import talberel.composeapp.generated.resources.last_name
import talberel.composeapp.generated.resources.members
import talberel.composeapp.generated.resources.membership_date
import kotlin.uuid.Uuid
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MembersScreen(
    navigateUp: () -> Unit,
    navigateToSalaries: (Uuid) -> Unit,
    navigateToFinanceReport: (Uuid) -> Unit,
    navigateToTransactions: (Uuid) -> Unit,
    navigateToLeaves: (Uuid) -> Unit,
    model: MembersViewModel = koinViewModel(),
    modifier: Modifier = Modifier,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // members holds the latest list it received.
    val members by model.members.collectAsStateWithLifecycle()
    val upsertMemberDialogState = rememberDialogState()
    val deleteDialogState = rememberDialogState()
    // A null value means the upsert dialog creates a new member; a non-null value is copied into
    // the dialog when it opens.
    var toEditMember: MemberModel? by remember { mutableStateOf(null) }
    var toDeleteMember: MemberModel? by remember { mutableStateOf(null) }
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass


    // Any change of the dialog's visibility drops the member being edited
    LaunchedEffect(upsertMemberDialogState.isShowing) {
        // The effect runs after the composition in which UpsertMemberDialog already took its copy,
        // which is keyed on isShowing. Clearing here keeps an open edit dialog intact, and the
        // next Add starts from an empty model.
        toEditMember = null
    }

    // imePadding shrinks the scaffold above the on-screen keyboard so the dialog fields stay
    // reachable.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .imePadding(),
        topBar = {
            DefaultTopAppBar(
                {
                    Text(
                        text = stringResource(Res.string.members),
                        style = if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
                            MaterialTheme.typography.titleMedium
                        } else {
                            MaterialTheme.typography.titleLarge
                        }
                    )
                },
                true,
                actions = {
                    IconButton(onClick = { upsertMemberDialogState.show() }) {
                        // Add shows the dialog without setting toEditMember, so the dialog builds
                        // a default MemberModel.
                        Icon(Icons.Default.Add, contentDescription = null)
                    }
                },
                onNavigateBackClick = navigateUp
            )
        }
    ) { paddingValues ->
        MembersScreenBody(
            paddingValues = paddingValues,
            model = model,
            members = members,
            upsertMemberDialogState = upsertMemberDialogState,
            deleteDialogState = deleteDialogState,
            toEditMember = toEditMember,
            onEditMemberChange = { toEditMember = it },
            toDeleteMember = toDeleteMember,
            onDeleteMemberChange = { toDeleteMember = it },
            navigateToSalaries = navigateToSalaries,
            navigateToFinanceReport = navigateToFinanceReport,
            navigateToTransactions = navigateToTransactions,
            navigateToLeaves = navigateToLeaves
        )
    }
}

/**
 * Hosts the member table with the add/edit dialog and the delete confirmation.
 */
@Composable
fun MembersScreenBody(
    paddingValues: PaddingValues,
    model: MembersViewModel,
    members: List<MemberModel>,
    upsertMemberDialogState: DialogState,
    deleteDialogState: DialogState,
    toEditMember: MemberModel?,
    onEditMemberChange: (MemberModel?) -> Unit,
    toDeleteMember: MemberModel?,
    onDeleteMemberChange: (MemberModel?) -> Unit,
    navigateToSalaries: (Uuid) -> Unit,
    navigateToFinanceReport: (Uuid) -> Unit,
    navigateToTransactions: (Uuid) -> Unit,
    navigateToLeaves: (Uuid) -> Unit,
) {
    // The copy's id decides the call: a non-null id updates the existing member and a null id adds
    // a new one.
    UpsertMemberDialog(
        state = upsertMemberDialogState,
        onConfirm = { if (it.id != null) model.updateMember(it) else model.addMember(it) },
        model = toEditMember
    )
    // Deletes whatever toDeleteMember holds when confirmed; if it is null, nothing is deleted.
    ConfirmDeleteDialog(
        state = deleteDialogState,
        onConfirm = { toDeleteMember?.let { model.deleteMember(it) } }
    )
    // The Scaffold padding is applied here so the table sits below the top bar.
    BoxWithConstraints(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        // The constructor arguments are positional, so their order (finance report, transactions,
        // salaries, leaves) must match MembersScreenContent, not the parameter order of this
        // function. Content() is then called with that object as receiver inside the
        // BoxWithConstraints scope.
        with(
            MembersScreenContent(
                members, navigateToFinanceReport, navigateToTransactions, navigateToSalaries, navigateToLeaves,
                upsertMemberDialogState, onEditMemberChange, deleteDialogState, onDeleteMemberChange
            )
        ) { Content() }
    }
}

/**
 * Edits a member inside a PickerDialog and reports it through onConfirm only after validation
 * passes.
 */
@Composable
fun UpsertMemberDialog(
    state: DialogState,
    onConfirm: (MemberModel) -> Unit,
    model: MemberModel? = null,
    modifier: Modifier = Modifier
) {
    // A new working copy is made each time isShowing changes, so input that was never confirmed is
    // dropped on reopen. The fields write into this instance, not into the caller's model.
    val upsertModel = remember(state.isShowing) {
        model?.copy() ?: MemberModel()
    }

    // The validator is rebuilt whenever the working copy is replaced, so errors from an earlier
    // session are not shown again.
    val modelValidator = remember(upsertModel) {
        MemberModelValidator(upsertModel)
    }

    val entryStartDateState = rememberDialogState()
    val entryEndDateState = rememberDialogState()


    // The read-only date fields have no editable text, so their taps go through this interaction
    // source, which opens the membership date picker.
    val membershipDateInteractionSource = remember {
        MutablePreventInteractionSource(callBack = { entryStartDateState.show() })
    }

    val exitDateInteractionSource = remember {
        MutablePreventInteractionSource(callBack = { entryEndDateState.show() })
    }

    // validate() must run before isValid is read. When it fails, the dialog stays open and the
    // fields show their errors. When it passes, the copy is handed back and the dialog hides.
    val confirm = remember(modelValidator, upsertModel, onConfirm, state) {
        {
            modelValidator.validate()
            if (modelValidator.isValid) {
                onConfirm(upsertModel)
                state.hide()
            }
        }
    }

    PickerDialog(
        state = state,
        modifier = modifier,
        onConfirm = confirm
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(Dimen.padding_small),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimen.padding_small)
        ) {

            // Each text field checks for errors by passing its own property reference to the
            // validator.
            OutlinedTextField(
                value = upsertModel.firstName, onValueChange = { upsertModel.firstName = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(Res.string.first_name)) },
                supportingText = {
                    if (modelValidator.hasError(upsertModel::firstName)) {
                        Text(stringResource(Res.string.field_required))
                    }
                },
                isError = modelValidator.hasError(upsertModel::firstName),
                singleLine = true
            )

            OutlinedTextField(
                value = upsertModel.lastName, onValueChange = { upsertModel.lastName = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(Res.string.last_name)) },
                supportingText = {
                    if (modelValidator.hasError(upsertModel::lastName)) {
                        Text(stringResource(Res.string.field_required))
                    }
                },
                isError = modelValidator.hasError(upsertModel::lastName),
                singleLine = true
            )

            // A missing membership date is shown as empty text. The value changes only through the
            // date picker below, never by typing.
            OutlinedTextField(
                value = upsertModel.membershipDate?.toShortString() ?: "",
                onValueChange = {},
                readOnly = true,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(Res.string.membership_date)) },
                supportingText = {
                    if (modelValidator.hasError(upsertModel::membershipDate)) {
                        Text(stringResource(Res.string.field_required))
                    }
                },
                interactionSource = membershipDateInteractionSource,
                isError = modelValidator.hasError(upsertModel::membershipDate),
                singleLine = true
            )

            // Exit date only applies to members that already exist
            if (upsertModel.id != null) {
                OutlinedTextField(
                    value = upsertModel.exitDate?.toShortString() ?: "",
                    onValueChange = {},
                    readOnly = true,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(Res.string.exit_date)) },
                    supportingText = {
                        if (modelValidator.hasError(upsertModel::exitDate)) {
                            // Unlike the other fields, the exit date shows the validator's own
                            // message, and shows empty text when the validator gives none.
                            Text(modelValidator.errorMessage(upsertModel::exitDate).orEmpty())
                        }
                    },
                    interactionSource = exitDateInteractionSource,
                    isError = modelValidator.hasError(upsertModel::exitDate),
                    singleLine = true
                )
            }

        }
    }

    // The pickers sit outside the PickerDialog content and have their own dialog states. Each one
    // starts at the copy's current date and writes the picked date back into the copy.
    DatePickerDialog(
        dialogState = entryStartDateState,
        onDateSelected = { date ->
            upsertModel.membershipDate = date
        },
        date = upsertModel.membershipDate
    )

    // Only reachable for existing members, because the exit date field is only shown when the copy
    // has an id.
    DatePickerDialog(
        dialogState = entryEndDateState,
        onDateSelected = { date ->
            upsertModel.exitDate = date
        },
        date = upsertModel.exitDate
    )
}
