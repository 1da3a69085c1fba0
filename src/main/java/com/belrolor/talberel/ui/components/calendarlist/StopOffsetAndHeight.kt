/*
 * Halts any running animation on both the offset and the height, leaving each one at its current
 * value.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.stopOffsetAndHeight(offsetY: Animatable<Float, AnimationVector1D>, height: Animatable<Float, AnimationVector1D>) {
    // stop suspends, so height is stopped only after offsetY has been stopped.
    offsetY.stop()
    height.stop()
}
