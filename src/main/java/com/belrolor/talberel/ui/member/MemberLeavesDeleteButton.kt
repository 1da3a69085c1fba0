/*
 * Builds a delete icon button, tinted with the theme's error color, for each row's
 * MemberLeaveModel. A click shows the delete dialog and stores that row's model in toDeleteLeave,
 * which tells the dialog which leave it refers to.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belrolor.talberel.ui.components.AdaptiveListActionButton
import com.belrolor.talberel.ui.components.dialog.DialogState

internal fun MemberLeavesDeleteButton(
    deleteLeaveDialogState: DialogState,
    toDeleteLeave: MutableState<MemberLeaveModel?>,
): @Composable (MemberLeaveModel) -> AdaptiveListActionButton.IconButton {
    return {
        // The onClick lambda captures it, the row model passed to the returned lambda, so each
        // row's button stores its own leave.
        AdaptiveListActionButton.IconButton(
            onClick = {
                deleteLeaveDialogState.show()
                toDeleteLeave.value = it
            },
            imageVector = Icons.Outlined.Delete,
            contentDescription = "حذف",
            tint = MaterialTheme.colorScheme.error
        )
    }
}
