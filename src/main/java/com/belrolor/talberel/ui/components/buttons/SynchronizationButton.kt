/*
 * Shows a sync control for signed-in users, driven by the status stream from the injected
 * SyncService. A blank or missing user name leaves the row empty. An expired identity shows only a
 * text button that opens the identity dialog. Otherwise a refresh button starts a background sync,
 * and spins while the status is Processing. A warning or check icon fades in after a failed or
 * successful sync.
 */
package com.belrolor.talberel.ui.components.buttons

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.belrolor.talberel.LocalIdentityDialogState
import com.belrolor.talberel.LocalIdentityInfo
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.services.SyncStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.compose.koinInject

@Composable
fun SynchronizationButton(modifier: Modifier = Modifier) {
    // The scope belongs to this composition, so a sync it launched is cancelled when the button
    // leaves the screen.
    val scope = rememberCoroutineScope()
    val syncService = koinInject<SyncService>()

    // Until the flow emits, the status is None, so no status icon shows and the refresh icon stays
    // still; collection pauses while the lifecycle is below STARTED.
    val syncStatus by syncService.getStatus().collectAsStateWithLifecycle(initialValue = SyncStatus.None)
    val identityInfo = LocalIdentityInfo.current
    val identityDialogState = LocalIdentityDialogState.current

    // Right-to-left direction reverses the Row, so Arrangement.Start packs the children from the
    // right edge.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
        LocalContentColor provides MaterialTheme.colorScheme.onBackground
    ) {
        Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            if (identityInfo != null && identityInfo.userName.isNotBlank()) {
                if (identityInfo.isExpired) {
                    // The dialog state may be absent; the safe call then makes the tap do nothing.
                    TextButton(onClick = { identityDialogState?.show() }) {
                        Text("اعتبار شما به پایان رسیده است")
                    }
                } else {
                    val infiniteTransition = rememberInfiniteTransition(label = "sync_icon_rotation")
                    // The angle runs linearly from 0 to 360 over 1000 ms and then jumps back to 0;
                    // at 250 ms it is 90 degrees.
                    val rotation by infiniteTransition.animateFloat(
                        initialValue = 0f,
                        targetValue = 360f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(
                                durationMillis = 1000,
                                easing = LinearEasing,
                            ),
                            repeatMode = RepeatMode.Restart
                        )
                    )

                    // Only Failure and Successful show an icon, so None and Processing show
                    // neither.
                    AnimatedVisibility(syncStatus == SyncStatus.Failure) {
                        Icon(imageVector = Icons.Default.Warning, contentDescription = "sync failed", tint = MaterialTheme.colorScheme.error)
                    }
                    AnimatedVisibility(syncStatus == SyncStatus.Successful) {
                        Icon(imageVector = Icons.Default.Check, contentDescription = "sync successful", tint = MaterialTheme.colorScheme.primary)
                    }

                    IconButton(onClick = {
                        if (syncStatus != SyncStatus.Processing) {
                            // The check ignores taps while a sync is Processing, and the sync runs
                            // on the IO dispatcher rather than the main thread.
                            scope.launch(Dispatchers.IO) { syncService.sync() }
                        }
                    }) {
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "sync",
                            modifier = Modifier.graphicsLayer {
                                // The animated angle is read inside the graphicsLayer block, so
                                // each frame updates the layer without recomposing the button.
                                rotationZ = if (syncStatus == SyncStatus.Processing) {
                                    rotation
                                } else {
                                    // Outside Processing the icon returns upright at once,
                                    // whatever angle the running animation holds.
                                    0F
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}
