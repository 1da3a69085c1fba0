/*
 * Keeps a dialog's visibility in Compose state, so readers of isShowing recompose after show, hide
 * or toggle. rememberDialogState keeps one instance, restored through Savers.DialogStateSaver.
 */
package com.belrolor.talberel.ui.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

import com.belrolor.talberel.ui.tooling.Savers

class DialogState(initialShowing: Boolean) {
    var isShowing by mutableStateOf(initialShowing)
        private set

    fun show() {
        isShowing = true
    }


    fun hide() {
        isShowing = false
    }


    fun toggle() {
        isShowing = !isShowing
    }
}

@Composable
fun rememberDialogState(initialShowing: Boolean = false): DialogState =
    rememberSaveable(saver = Savers.DialogStateSaver) {
        // initialShowing is read only when no remembered or saved instance exists, so later
        // changes to the argument have no effect.
        DialogState(initialShowing = initialShowing)
    }
