/*
 * Clears the accumulated drag distance and the recorded velocity samples so the next gesture is
 * measured from zero.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.resetDragTracking(verticalDragChange: Ref.FloatRef, velocityTracker: VelocityTracker) {
    verticalDragChange.element = 0f
    // Without this, samples from an earlier drag would affect the next computed velocity.
    velocityTracker.resetTracking()
}
