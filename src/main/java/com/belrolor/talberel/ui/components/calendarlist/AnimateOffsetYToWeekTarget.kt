package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

/**
 * Same body as animateOffsetYToTarget. Starting at the given velocity avoids a sudden change in
 * speed.
 */
internal suspend fun CoroutineScope.animateOffsetYToWeekTarget(offsetY: Animatable<Float, AnimationVector1D>, targetOffsetY: Float, velocity: Float) {
    offsetY.animateTo(
        targetValue = targetOffsetY,
        initialVelocity = velocity,
    )
}
