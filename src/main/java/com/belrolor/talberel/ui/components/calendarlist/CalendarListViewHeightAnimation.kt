/*
 * Animates a height value to its target, starting at the given velocity, and suspends the caller
 * until the animation finishes or is cancelled.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun animateHeightJob(
    height: Animatable<Float, AnimationVector1D>,
    targetHeight: Float,
    velocity: Float
) {

    height.animateTo(
        targetValue = targetHeight,
        initialVelocity = velocity
    )

}
