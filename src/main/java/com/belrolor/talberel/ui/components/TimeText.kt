/*
 * Renders a LocalTime as centered, body-large text with an optional prefix, and ties its bounds to
 * a shared transition so the text can animate between screens that use the same key. Callers must
 * supply both scopes and the key.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.belrolor.talberel.utils.toShortString
import kotlinx.datetime.LocalTime

@Composable
fun TimeText(
    time: LocalTime,
    color: Color = MaterialTheme.colorScheme.onBackground,
    prefix: String = "",
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
    sharedElementKey: String,
    modifier: Modifier = Modifier,
) {
    // The with block puts sharedBounds and rememberSharedContentState in scope, since they are
    // SharedTransitionScope members.
    with(sharedTransitionScope) {
        // The prefix is joined directly before the formatted time, so the default empty prefix
        // shows only the time; zIndexInOverlay 2 draws it above overlay content with a lower index
        // during the transition.
        Text(
            text = prefix + time.toShortString(),
            modifier = modifier
                .sharedBounds(
                    sharedContentState = rememberSharedContentState(key = sharedElementKey),
                    animatedVisibilityScope = animatedVisibilityScope,
                    zIndexInOverlay = 2f
                ),
            color = color,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
