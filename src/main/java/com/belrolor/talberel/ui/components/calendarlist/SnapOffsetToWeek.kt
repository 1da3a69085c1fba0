package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Example: week index 2 and a 60px drag add 60 * 3 / 6 = 30px to minimumOffsetY.
 */
internal suspend fun CoroutineScope.snapOffsetToWeek(offsetY: Animatable<Float, AnimationVector1D>, minimumOffsetY: Ref.FloatRef, verticalDragChange: Ref.FloatRef, weekIndexOfSelectedDate: Ref.IntRef) {
    // Shifts the offset by the part of the drag that belongs to the rows up to the selected week (out of six)
    offsetY.snapTo(targetValue = minimumOffsetY.element + verticalDragChange.element * (weekIndexOfSelectedDate.element + 1) / 6)
}
