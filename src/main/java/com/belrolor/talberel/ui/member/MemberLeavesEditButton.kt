/*
 * Makes the edit action for each row of a leave list. The returned composable builds one icon
 * button per row. The dialog state and toEditLeave are shared with the upsert dialog, and a click
 * shows the dialog and puts that row's leave into toEditLeave.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belrolor.talberel.ui.components.AdaptiveListActionButton
import com.belrolor.talberel.ui.components.dialog.DialogState

/**
 * Builds each row's edit button. A click opens the upsert dialog and stores that row's leave in
 * toEditLeave.
 */
internal fun MemberLeavesEditButton(
    upsertLeaveDialogState: DialogState,
    toEditLeave: MutableState<MemberLeaveModel?>,
): @Composable (MemberLeaveModel) -> AdaptiveListActionButton.IconButton {
    return {
        // The tint is read from the current theme, which is why the builder has to be composable.
        AdaptiveListActionButton.IconButton(
            onClick = {
                upsertLeaveDialogState.show()
                toEditLeave.value = it
            },
            imageVector = Icons.Outlined.Edit,
            contentDescription = "ویرایش",
            tint = MaterialTheme.colorScheme.secondary
        )
    }
}
