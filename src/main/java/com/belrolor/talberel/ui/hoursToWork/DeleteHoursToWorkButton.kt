/*
 * Builds the per-row delete action for the hours-to-work list. Given a row, the returned
 * composable yields an error-tinted icon button whose click opens the delete dialog and records
 * that row in state supplied by the caller.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.belrolor.talberel.ui.components.AdaptiveListActionButton
import com.belrolor.talberel.ui.components.dialog.DialogState

/**
 * Returns a composable lambda rather than a button, so one factory call can serve any row it is
 * invoked with.
 */
fun DeleteHoursToWorkButton(
    deleteHoursToWorkDialogState: DialogState,
    toDeleteHoursToWork: MutableState<HoursToWorkModel?>,
): @Composable (HoursToWorkModel) -> AdaptiveListActionButton.IconButton = { hoursToWork ->
    val delete = remember(deleteHoursToWorkDialogState, hoursToWork) {
        {
            deleteHoursToWorkDialogState.show()
            // This file never clears the field; it keeps the last clicked row until other code
            // resets it.
            toDeleteHoursToWork.value = hoursToWork
        }
    }
    AdaptiveListActionButton.IconButton(
        onClick = delete,
        imageVector = Icons.Outlined.Delete,
        contentDescription = "حذف",
        tint = MaterialTheme.colorScheme.error,
    )
}
