/*
 * Same steps as closeDrawerThenShowIdentityDialog: wait for the drawer to close, then show the
 * identity dialog.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.material3.DrawerState
import com.belrolor.talberel.ui.components.dialog.DialogState

suspend fun closeDrawerThenShowIdentityDialogToSignIn(
    drawerState: DrawerState,
    identityDialogState: DialogState,
) {
    drawerState.close()
    identityDialogState.show()
}
