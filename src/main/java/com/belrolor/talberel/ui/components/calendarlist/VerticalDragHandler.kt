/*
 * Turns vertical drags into callbacks: start and end run as coroutines in the supplied scope, each
 * movement is forwarded directly, and the end callback gets a decay spec for flinging.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VerticalDragHandler(
    private val scope: CoroutineScope,
    private val onVerticalDragStarted: suspend () -> Unit,
    private val onVerticalDragEnd: (DecayAnimationSpec<Float>) -> Unit,
    private val onVerticalDragChanged: (PointerInputChange) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Built once per handler run from this scope's density, before drag detection starts.
        val spec = splineBasedDecay<Float>(this)
        detectVerticalDragGestures(
            onDragStart = { scope.launch { onVerticalDragStarted() } },
            onVerticalDrag = { change, _ -> onVerticalDragChanged(change) },
            onDragEnd = { scope.launch { onVerticalDragEnd(spec) } }
        )
    }
}
