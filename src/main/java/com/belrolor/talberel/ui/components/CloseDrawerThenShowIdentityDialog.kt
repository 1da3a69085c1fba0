/*
 * Closes the drawer before showing the identity dialog, so the two never overlap on screen.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.material3.DrawerState
import com.belrolor.talberel.ui.components.dialog.DialogState

suspend fun closeDrawerThenShowIdentityDialog(
    drawerState: DrawerState,
    identityDialogState: DialogState,
) {
    drawerState.close()
    identityDialogState.show()
}
