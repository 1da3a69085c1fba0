/*
 * Shows one member's salaries as an adaptive table and lets the user add, edit and delete them
 * through dialogs, passing each change to MemberSalariesViewModel. MemberSalariesScreen owns two
 * dialog states and two target holders. A row's buttons fill a holder and show a dialog, and each
 * dialog reads its holder when the user confirms. UpsertSalaryDialog edits a working model, either
 * a copy of the target or a fresh MemberSalaryModel, and hands it back only after validation
 * passes. The caller then inserts or updates depending on whether that model has an id, while the
 * title and table size themselves to the window width.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import com.belrolor.talberel.ui.components.DefaultTopAppBar
import com.belrolor.talberel.ui.components.dialog.ConfirmDeleteDialog
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.components.dialog.PickerDialog
import com.belrolor.talberel.ui.components.dialog.rememberDialogState
import com.belrolor.talberel.ui.components.picker.DatePickerDialog
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tooling.MutablePreventInteractionSource
import com.belrolor.talberel.ui.tooling.ThousandSeparatorTransformation
import com.belrolor.talberel.utils.toShortString
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import com.belrolor.talberel.ui.components.AdaptiveList
import com.belrolor.talberel.ui.components.AdaptiveListActionButton
import com.belrolor.talberel.ui.components.AdaptiveListHeader
import com.belrolor.talberel.utils.addCurrencyName
import com.belrolor.talberel.utils.insertThousandSeparators
import talberel.composeapp.generated.resources.Res
import talberel.composeapp.generated.resources.required_field

/**
 * Collects member and salaries with lifecycle awareness, so the title and table recompose whenever
 * either flow emits while the screen is active.
 */
@Composable
fun MemberSalariesScreen(
    model: MemberSalariesViewModel = koinViewModel(),
    navigateUp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val upsertSalaryDialogState = rememberDialogState()
    val deleteSalaryDialogState = rememberDialogState()
    // Targets of the two dialogs; a null toEditSalary makes the upsert dialog start from an empty
    // MemberSalaryModel, which is how the Add button creates a salary.
    val toEditSalary = remember { mutableStateOf<MemberSalaryModel?>(null) }
    val toDeleteSalary = remember { mutableStateOf<MemberSalaryModel?>(null) }
    val member by model.member.collectAsStateWithLifecycle()
    val salaries by model.salaries.collectAsStateWithLifecycle()
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass

    // Forget the salary being edited whenever the upsert dialog opens or closes
    LaunchedEffect(upsertSalaryDialogState.isShowing) {
        // UpsertSalaryDialog keys its working model on isShowing, so clearing the target after the
        // dialog opens keeps the model already taken, and clearing it on close means a later Add
        // click finds no stale target.
        toEditSalary.value = null
    }
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .imePadding(),
        topBar = {
            DefaultTopAppBar(
                onNavigateBackClick = navigateUp,
                title = {
                    MemberSalariesTitle(
                        windowSizeClass = windowSizeClass,
                        member = member
                    )
                },
                actions = {
                    MemberSalariesActions(dialogState = upsertSalaryDialogState)
                },
                canNavigateBack = true
            )
        }
    ) { contentPadding ->
        UpsertSalaryDialog(
            state = upsertSalaryDialogState,
            model = toEditSalary.value,
            onConfirm = {
                if (it.id != null) {
                    // A model with an id is an existing salary and is updated; one without an id
                    // came from Add and is inserted.
                    model.update(it)
                } else {
                    model.insert(it)
                }
                toEditSalary.value = null
            }
        )
        // Deletes whichever row was last stored in toDeleteSalary; if nothing is stored,
        // confirming does nothing.
        ConfirmDeleteDialog(
            state = deleteSalaryDialogState,
            onConfirm = {
                toDeleteSalary.value?.let { model.delete(it) }
            }
        )
        // BoxWithConstraints supplies the maxWidth that MemberSalariesList, an extension on its
        // scope, uses to size the table.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
        ) {
            MemberSalariesList(
                salaries = salaries,
                upsertDialogState = upsertSalaryDialogState,
                toEditSalary = toEditSalary,
                deleteDialogState = deleteSalaryDialogState,
                toDeleteSalary = toDeleteSalary,
            )
        }
    }
}

/**
 * The form fields write into newModel, and onConfirm receives it only after validator accepts it;
 * an invalid confirm leaves the dialog open showing field errors.
 */
@Composable
fun UpsertSalaryDialog(
    state: DialogState,
    onConfirm: (MemberSalaryModel) -> Unit,
    model: MemberSalaryModel? = null,
    modifier: Modifier = Modifier
) {
    val isShowing = state.isShowing
    // Keyed on isShowing, so a new working model is built each time the dialog opens or closes,
    // and the same instance survives recompositions while it stays open.
    val newModel = remember(isShowing) { model?.copy() ?: MemberSalaryModel() }
    // A new validator for each working model, so checks always run against the object the fields
    // are editing.
    val validator = remember(newModel) { MemberSalaryModelValidator(newModel) }
    // Date picker states separate from the outer dialog's state, so a picker can open over the
    // form without closing it.
    val fromDateState = rememberDialogState()
    val toDateState = rememberDialogState()
    // The read-only date fields use these interaction sources, each built with a callback that
    // shows its matching picker.
    val fromDateInteractionSource = remember { MutablePreventInteractionSource { fromDateState.show() } }
    val toDateInteractionSource = remember { MutablePreventInteractionSource { toDateState.show() } }

    PickerDialog(
        modifier = modifier,
        state = state,
        onConfirm = {
            validator.validate()
            if (validator.isValid) {
                // The model is handed over before hide(); hiding flips isShowing, which makes the
                // next composition build a fresh working model.
                onConfirm(newModel)
                state.hide()
            }
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimen.padding_small),
            verticalArrangement = Arrangement.spacedBy(Dimen.padding_small),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = newModel.amount?.toString() ?: "",
                onValueChange = {
                    newModel.amount = it.filter { c -> c.isDigit() }.toLongOrNull()
                },
                label = { Text("مقدار حقوق") },
                visualTransformation = ThousandSeparatorTransformation(),
                singleLine = true,
                suffix = { Text("تومان") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                supportingText = {
                    if (validator.hasError(newModel::amount)) {
                        // Falls back to the generic required-field text when the validator flags
                        // amount without giving its own message.
                        val error =
                            validator.errorMessage(newModel::amount) ?: stringResource(Res.string.required_field)
                        Text(text = error)
                    }
                },
                isError = validator.hasError(newModel::amount)
            )

            // Read-only, so the from date changes only through the picker that its interaction
            // source opens; this field shows no validation error.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = newModel.fromDate.toShortString(),
                onValueChange = {},
                readOnly = true,
                label = { Text("از تاریخ") },
                singleLine = true,
                interactionSource = fromDateInteractionSource
            )
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = newModel.toDate.toShortString(),
                onValueChange = {},
                readOnly = true,
                label = { Text("تا تاریخ") },
                singleLine = true,
                supportingText = {
                    if (validator.hasError(newModel::toDate)) {
                        // Same fallback as the amount field; only amount and toDate display
                        // validator errors in this form.
                        val error =
                            validator.errorMessage(newModel::toDate) ?: stringResource(Res.string.required_field)
                        Text(text = error)
                    }
                },
                isError = validator.hasError(newModel::toDate),
                interactionSource = toDateInteractionSource
            )
        }
    }
    // The pickers sit outside PickerDialog's content; each opens on the model's current date and
    // writes the chosen date straight into newModel.
    DatePickerDialog(
        dialogState = fromDateState,
        onDateSelected = { newModel.fromDate = it },
        date = newModel.fromDate
    )
    DatePickerDialog(
        dialogState = toDateState,
        onDateSelected = { newModel.toDate = it },
        date = newModel.toDate
    )
}

/**
 * Builds the title from the member's names, leaving them blank while member is null; compact
 * widths get titleMedium and wider ones titleLarge.
 */
@Composable
fun MemberSalariesTitle(windowSizeClass: WindowSizeClass, member: MemberModel?) =
    Text(
        text = "حقوق ${member?.firstName ?: ""} ${member?.lastName ?: ""}",
        style = if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
            MaterialTheme.typography.titleMedium
        } else {
            MaterialTheme.typography.titleLarge
        }
    )

/**
 * Opens the upsert dialog with no salary to edit, so it adds a new salary.
 */
@Composable
fun MemberSalariesActions(dialogState: DialogState) =
    IconButton(onClick = dialogState::show) {
        // The content description is this toolbar button's only text label.
        Icon(Icons.Default.Add, "افزودن")
    }

/**
 * The salary table: amount, from date and to date, with edit and delete on each row. Each click
 * shows its dialog and stores that row as the dialog's target.
 */
@Composable
fun BoxWithConstraintsScope.MemberSalariesList(
    salaries: List<MemberSalaryModel>,
    upsertDialogState: DialogState,
    toEditSalary: MutableState<MemberSalaryModel?>,
    deleteDialogState: DialogState,
    toDeleteSalary: MutableState<MemberSalaryModel?>,
) {
    // Headers and cells are matched by position, so header i labels cell i; a null amount is shown
    // as 0 grouped by thousands with the currency name. The width is at least 800dp: in a 400dp
    // box the table is 800dp wide, and in a 1000dp box it fills 1000dp.
    AdaptiveList(
        items = salaries,
        headers = listOf(
            AdaptiveListHeader("مقدار حقوق"),
            AdaptiveListHeader("از تاریخ"),
            AdaptiveListHeader("تا تاریخ"),
        ),
        cells = listOf(
            { insertThousandSeparators((it.amount ?: 0).toString()).addCurrencyName() },
            { it.fromDate.toShortString() },
            { it.toDate.toShortString() },
        ),
        actionButtons = listOf(
            { salary ->
                AdaptiveListActionButton.IconButton(
                    onClick = {
                        upsertDialogState.show()
                        toEditSalary.value = salary
                    },
                    imageVector = Icons.Outlined.Edit,
                    contentDescription = "ویرایش",
                    tint = MaterialTheme.colorScheme.secondary,
                )
            },
            { salary ->
                AdaptiveListActionButton.IconButton(
                    onClick = {
                        deleteDialogState.show()
                        toDeleteSalary.value = salary
                    },
                    imageVector = Icons.Outlined.Delete,
                    contentDescription = "حذف",
                    tint = MaterialTheme.colorScheme.error,
                )
            },
        ),
        modifier = Modifier
            .padding(top = Dimen.padding_medium)
            .width(maxOf(maxWidth, 800.dp))
    )
}
