/*
 * Material 3 snackbar content that also carries an Undo, so code that shows or handles the
 * snackbar can reach it; the message defaults to empty and the duration to short.
 */
package com.belrolor.talberel.ui.tooling

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

class UndoSnackbarVisuals(
    override val actionLabel: String? = null,
    override val duration: SnackbarDuration = SnackbarDuration.Short,
    override val message: String = "",
    override val withDismissAction: Boolean = false,
    val undo: Undo<*>
) : SnackbarVisuals
