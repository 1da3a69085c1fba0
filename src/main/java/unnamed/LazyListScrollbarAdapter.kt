/*
 * Estimates list scroll geometry for a scrollbar from the average size of the items now visible.
 * Offsets and sizes are therefore approximations that shift as items of different size come into
 * view.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState

internal class LazyListScrollbarAdapter(private val lazyListState: LazyListState) : ScrollbarAdapter {
    /**
     * Mean size of the visible items, or 0 when none are laid out; the offset, content and scroll
     * methods then return 0 or do nothing.
     */
    private fun getAverageItemSize(): Float {
        val visibleItems = lazyListState.layoutInfo.visibleItemsInfo
        return if (visibleItems.isEmpty()) {
            0f
        } else {
            visibleItems.map { it.size }.sum() / visibleItems.size.toFloat()
        }
    }

    override fun getScrollOffset(): Float {
        val averageItemSize = getAverageItemSize()
        return if (averageItemSize == 0f) {
            0f
        } else {
            // With items of size 40 and 60 visible the average is 50, so index 3 with offset 10
            // gives 10 + 3 * 50 = 160.
            lazyListState.firstVisibleItemScrollOffset +
                    lazyListState.firstVisibleItemIndex * averageItemSize
        }
    }

    override fun getContentSize(): Float {
        val averageItemSize = getAverageItemSize()
        return if (averageItemSize == 0f) {
            0f
        } else {
            lazyListState.layoutInfo.totalItemsCount * averageItemSize
        }
    }

    override fun getViewportSize(): Float {
        return lazyListState.layoutInfo.viewportSize.width.toFloat()
    }

    override suspend fun scrollTo(scrollOffset: Float) {
        val averageItemSize = getAverageItemSize()
        if (averageItemSize == 0f) return else {
            // Inverts getScrollOffset: 160 / 50 gives index 3, and 160 % 50 gives inner offset 10.
            val index = (scrollOffset / averageItemSize).toInt().coerceAtLeast(0)
            val innerOffset = (scrollOffset % averageItemSize).toInt()
            lazyListState.scrollToItem(index, innerOffset)
        }
    }
}
