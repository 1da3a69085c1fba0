package com.belrolor.talberel.ui.components.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.MemberRepository
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.components.dialog.PickerDialog
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tokens.CheckboxTokens
import org.koin.compose.currentKoinScope

/**
 * Displays a dialog for selecting one or more members from a list.
 *
 *
 * This composable leverages [PickerDialog] configured with a fixed width and a scrollable,
 * fixed-height list to accommodate a potentially longer list of members. It fetches member data
 * from the [MemberRepository] injected via Koin.
 *
 *
 * Key behaviors:
 * - Displays members fetched from the [MemberRepository].
 * - Allows users to select/deselect members using checkboxes.
 * - Excludes members listed in the `invisibleMembers` set from being displayed or selected.
 * - The selection is reset each time the dialog's visibility changes.
 * - Invokes `onConfirm` with the set of selected `Member` objects when the confirm action
 * of the PickerDialog is triggered.
 * - After `onConfirm` is called, the dialog is automatically hidden.
 *
 * @param modifier The [Modifier] to be applied to the dialog.
 * @param dialogState The [DialogState] controlling the visibility of this dialog instance.
 * @param onConfirm A callback function invoked when the confirmation button is pressed. It receives
 * the set of selected `Member` objects as a parameter. Called *before*
 * the dialog is hidden. Defaults to an empty lambda.
 * @param invisibleMembers A [Set] of `Member` objects that should be excluded
 * from the picker list. Defaults to an empty set.
 */
@Composable
fun MemberPickerDialog(
    dialogState: DialogState,
    onConfirm: (Set<Member>) -> Unit = {},
    invisibleMembers: Set<Member> = emptySet(),
    modifier: Modifier = Modifier,
) {
    val koinScope = currentKoinScope()
    // Keyed on the Koin scope so the repository is looked up once per scope, not on every
    // recomposition.
    val memberRepository = remember(koinScope) { koinScope.get<MemberRepository>() }
    // Starts as an empty list, so the picker shows no rows until the repository first emits.
    // Collection pauses while the lifecycle is below STARTED.
    val members by memberRepository
        .getAll()
        .collectAsStateWithLifecycle(initialValue = emptyList())

    // Keyed on isShowing, so any change in visibility swaps in a new empty set and every opening
    // starts with nothing checked. A snapshot set makes each add or remove recompose the rows.
    val selectedMembers = remember(dialogState.isShowing) { mutableStateSetOf<Member>() }

    // onConfirm runs before hide(), because hiding flips isShowing and the next recomposition
    // replaces the set with an empty one.
    PickerDialog(
        state = dialogState,
        modifier = modifier.width(400.dp),
        onConfirm = {
            onConfirm(selectedMembers)
            dialogState.hide()
        },
        title = { Text(text = "Select members") },
    ) {
        // The fixed 500dp height keeps the dialog size steady, and longer lists scroll inside it.
        Column(modifier = Modifier.height(500.dp).verticalScroll(rememberScrollState())) {
            // Members are hidden by id, not by equality, so a copy with the same id but other
            // changed fields is still left out.
            members
                .filter { member -> invisibleMembers.none { it.id == member.id } }
                .forEach { member ->
                    Row(
                        modifier = Modifier
                            .padding(top = Dimen.padding_medium)
                            .fillMaxWidth()
                            .height(Dimen.height_x_small)
                            .toggleable(
                                value = selectedMembers.contains(member),
                                role = Role.Checkbox,
                                onValueChange = { checked ->
                                    if (checked) selectedMembers.add(member)
                                    else selectedMembers.remove(member)
                                },
                            )
                            .padding(horizontal = Dimen.padding_medium),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // onCheckedChange is null so the whole Row, through toggleable with
                        // Role.Checkbox, is the single click and accessibility target, and the box
                        // only mirrors the state.
                        Checkbox(
                            checked = selectedMembers.contains(member),
                            onCheckedChange = null,
                            colors = CheckboxTokens.colors(),
                        )
                        Text(
                            text = member.firstName + " " + member.lastName,
                            modifier = Modifier.padding(start = Dimen.padding_large),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
        }
    }
}
