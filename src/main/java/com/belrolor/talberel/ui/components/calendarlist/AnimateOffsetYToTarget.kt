/*
 * Animates a vertical offset toward a target, beginning at the given velocity so the motion
 * carries on at its current speed.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.animateOffsetYToTarget(offsetY: Animatable<Float, AnimationVector1D>, targetOffsetY: Float, velocity: Float) {
    // Any animation already running on offsetY is cancelled first.
    offsetY.animateTo(
        targetValue = targetOffsetY,
        initialVelocity = velocity,
    )
}
