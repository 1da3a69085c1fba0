/*
 * Exposes a ScrollState's pixel position and extent to a scrollbar, with content size taken as the
 * scroll range plus the viewport.
 */
package unnamed

import androidx.compose.foundation.ScrollState

internal class ScrollStateAdapter(private val scrollState: ScrollState) : ScrollbarAdapter {

    override fun getScrollOffset(): Float {
        return scrollState.value.toFloat()
    }

    override fun getContentSize(): Float {
        // Int.MAX_VALUE is treated as an unknown range and reported as 0; otherwise maxValue 500
        // and viewport 300 give 800.
        return if (scrollState.maxValue == Int.MAX_VALUE) {
            0f
        } else {
            scrollState.maxValue + scrollState.viewportSize.toFloat()
        }
    }

    override fun getViewportSize(): Float {
        return scrollState.viewportSize.toFloat()
    }

    override suspend fun scrollTo(scrollOffset: Float) {
        scrollState.scrollTo(scrollOffset.toInt())
    }
}
