/*
 * Builds the per-row edit action: given a row, the returned composable yields a secondary-tinted
 * icon button that opens the upsert dialog and stores the clicked row in caller-owned state.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.belrolor.talberel.ui.components.AdaptiveListActionButton
import com.belrolor.talberel.ui.components.dialog.DialogState

fun EditHoursToWorkButton(
    upsertHoursToWorkDialogState: DialogState,
    toEditHoursToWork: MutableState<HoursToWorkModel?>,
): @Composable (HoursToWorkModel) -> AdaptiveListActionButton.IconButton = { hoursToWork ->
    val edit = remember(upsertHoursToWorkDialogState, hoursToWork) {
        {
            // The click lambda is remembered with the dialog state and row as keys, so a different
            // row instance gets a new lambda that captures it.
            upsertHoursToWorkDialogState.show()
            // Nothing here resets toEditHoursToWork, so it holds the last edited row until other
            // code clears it.
            toEditHoursToWork.value = hoursToWork
        }
    }
    AdaptiveListActionButton.IconButton(
        onClick = edit,
        imageVector = Icons.Outlined.Edit,
        contentDescription = "ویرایش",
        tint = MaterialTheme.colorScheme.secondary,
    )
}
