/*
 * Acts as a disposable effect body that publishes this scrollbar adapter to
 * DrawerScreenScrollBarFlow when the effect starts. When the effect is disposed, it publishes null
 * in its place.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ScrollbarAdapter

class AdaptiveListTableEffect<T>(
    private val scope: CoroutineScope,
    private val scrollBarAdapter: ScrollbarAdapter
) : ((DisposableEffectScope) -> DisposableEffectResult) {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // The emit runs in a coroutine launched on scope, because invoke is not a suspend function
        // and returns before the emit finishes.
        scope.launch { DrawerScreenScrollBarFlow.emit(scrollBarAdapter) }
        return object : DisposableEffectResult {
            override fun dispose() {
                // Emitting null when the effect is disposed keeps the flow from still holding this
                // adapter.
                scope.launch {
                    DrawerScreenScrollBarFlow.emit(null)
                }
            }
        }
    }
}
