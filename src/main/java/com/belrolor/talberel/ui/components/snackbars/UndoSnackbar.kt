/*
 * Renders an undo snackbar showing a countdown of about four seconds, both as a ring and as a
 * whole-second number next to the message. The host must show UndoSnackbarVisuals. The undo button
 * calls its undo and then dismisses the snackbar. Two timers start once when the content enters
 * composition and write to remembered state that the ring and the number read.
 */
package com.belrolor.talberel.ui.components.snackbars

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrolor.talberel.R
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tokens.IconButtonTokens
import com.belrolor.talberel.ui.tooling.UndoSnackbarVisuals
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun UndoSnackbar(data: SnackbarData) {
    // The cast throws ClassCastException if the host shows any other visuals type.
    val visuals = data.visuals as UndoSnackbarVisuals

    val scope = rememberCoroutineScope()

    Snackbar(
        modifier = Modifier
            .padding(Dimen.padding_medium),
        action = {
            TextButton(onClick = {
                visuals.undo()
                data.dismiss()
            }) { Text(text = stringResource(R.string.undo)) }
        },
        shape = RoundedCornerShape(Dimen.corner_large),
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) {
        val progress = remember { mutableFloatStateOf(0f) }
        val time = remember { mutableIntStateOf(4) }
        // Keying on Unit runs this block once per entry into composition, so recomposition does
        // not restart the timers.
        LaunchedEffect(Unit) {
            // Fill the progress ring over the whole duration
            scope.launch {
                // The loop runs 400 steps of at least 10 ms each, about 4000 ms, matching the 4
                // seconds in time. At step 200, progress is 0.5.
                val steps = 4 * 100
                for (step in 1..steps) {
                    delay(10L)
                    progress.floatValue = step.toFloat() / steps
                }
            }
            // Count the remaining seconds down once per second
            scope.launch {
                // Starting at 4, the number reads 4, 3, 2, 1, 0 and stops at zero, so it never
                // goes negative.
                while (time.intValue > 0) {
                    delay(1000L)
                    time.intValue--
                }
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimen.padding_small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                // The filled arc uses the surface color over a primary track, so the primary ring
                // appears to shrink as progress rises.
                CircularProgressIndicator(
                    progress = { progress.floatValue },
                    modifier = Modifier.requiredSize(IconButtonTokens.IconSize),
                    color = MaterialTheme.colorScheme.surface,
                    strokeWidth = 3.dp,
                    trackColor = MaterialTheme.colorScheme.primary,
                    gapSize = 0.dp
                )
                // The Box's center alignment places this digit in the middle of the ring.
                Text(text = time.intValue.toString())
            }
            Text(text = visuals.message)
        }
    }
}
