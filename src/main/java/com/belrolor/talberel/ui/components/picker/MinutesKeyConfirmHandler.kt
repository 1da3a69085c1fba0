package com.belrolor.talberel.ui.components.picker

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

internal class MinutesKeyConfirmHandler(
    val onConfirm: () -> Unit
) : (KeyEvent) -> Boolean {
    /**
     * Confirms on Enter, numpad Enter or Tab, and consumes every key event, not just those.
     */
    override fun invoke(event: KeyEvent): Boolean {
        if (
            event.key == Key.Enter || event.key == Key.NumPadEnter || event.key == Key.Tab
        ) {
            onConfirm()
        }

        return true
    }
}
