package com.belrolor.talberel.ui.components.picker

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class MinutesKeyConfirmHandler(
    val onConfirm: () -> Unit
) : (KeyEvent) -> Boolean {
    /**
     * Confirms once per press, on the key-down of Enter, numpad Enter or Tab, and consumes every
     * key event, not just those.
     */
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyDown &&
            event.key == Key.Enter || event.key == Key.NumPadEnter || event.key == Key.Tab
        ) {
            onConfirm()
        }

        return true
    }
}
