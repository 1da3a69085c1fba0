/*
 * Moves the height instantly, with no animation, so that it follows a drag.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.snapHeightToDrag(height: Animatable<Float, AnimationVector1D>, minimumHeight: Ref.FloatRef, verticalDragChange: Ref.FloatRef) {
    // The new height is the minimum plus the drag so far, for example 120 + 80 = 200; snapTo also
    // cancels any running animation.
    height.snapTo(minimumHeight.element + verticalDragChange.element)
}
