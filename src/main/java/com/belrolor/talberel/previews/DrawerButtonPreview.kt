/*
 * Supplies Compose previews wrapped in TalberelTheme. DrawerButton is shown in the dark and light
 * night modes set by ThemingPreviews, and SynchronizationDialog is drawn within the system UI.
 */
package com.belrolor.talberel.previews

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.belrolor.talberel.services.SyncStatus
import com.belrolor.talberel.ui.components.buttons.DrawerButton
import com.belrolor.talberel.ui.components.dialog.rememberDialogState
import com.belrolor.talberel.ui.sync.SynchronizationDialog
import com.belrolor.talberel.ui.theme.TalberelTheme

@ThemingPreviews
@Composable
fun DrawerButtonPreview() {
    TalberelTheme {
        DrawerButton()
    }
}

@Preview(showSystemUi = true)
@Composable
fun SynchronizationDialogPreview() {
    TalberelTheme {
        // Passing SyncStatus.Failure lets the dialog's failure look be checked without running a
        // sync.
        SynchronizationDialog(state = rememberDialogState(true), status = SyncStatus.Failure)
    }
}
