/*
 * Sets the vertical offset instantly to a share of the drag, and that share grows with the
 * selected week's index.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.snapOffsetToWeekRatio(offsetY: Animatable<Float, AnimationVector1D>, verticalDragChange: Ref.FloatRef, weekIndexOfSelectedDate: Ref.IntRef) {
    // Index 0 gives 0 and index 5 gives the whole drag; for example, a drag of 200 with index 2
    // gives 200 * 2 / 5 = 80.
    offsetY.snapTo(targetValue = verticalDragChange.element * weekIndexOfSelectedDate.element / 5)
}
