/*
 * Holds fixed composable lambdas for a synchronization button: a text label for a row and two
 * status icons for animated-visibility content. Because they are vals on an object, every caller
 * reuses the same lambda instances rather than creating new ones on each recomposition.
 */
package com.belrolor.talberel.ui.components.buttons

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Static content lambdas used by the synchronization button.
 */
internal object ComposableSingletonsSynchronizationButton {
    /**
     * The RowScope receiver means this lambda fits only where row content is expected, such as a
     * button's content slot.
     */
    val synchronizationLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "نیاز به ورورد مجدد",
            style = MaterialTheme.typography.labelMedium,
        )
    }

    /**
     * The AnimatedVisibilityScope receiver lets the error and done icons be passed directly as
     * AnimatedVisibility content.
     */
    val errorIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Error, contentDescription = "error")
    }

    val doneIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Done, contentDescription = "ok")
    }
}
