package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.belrolor.talberel.ui.components.dialog.DialogState

/**
 * Opens the upsert dialog with no row to edit, so it adds a new schedule.
 */
@Composable
fun HoursToWorkActionsContent(upsertHoursToWorkDialogState: DialogState) =
    IconButton(onClick = upsertHoursToWorkDialogState::show) {
        Icon(Icons.Default.Add, "افزودن")
    }
