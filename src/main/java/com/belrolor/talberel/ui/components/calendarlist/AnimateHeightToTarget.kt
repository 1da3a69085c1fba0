/*
 * Animates a height value toward a target, starting from the given velocity instead of from rest.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.animateHeightToTarget(height: Animatable<Float, AnimationVector1D>, targetHeight: Float, velocity: Float) {
    // animateTo cancels any animation already running on height and suspends until the target is
    // reached or it is interrupted.
    height.animateTo(
        targetValue = targetHeight,
        initialVelocity = velocity,
    )
}
