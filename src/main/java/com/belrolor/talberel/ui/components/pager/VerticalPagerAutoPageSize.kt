/*
 * Shows a vertical snapping pager where several pages are visible at once, the centered page drawn
 * full size and its neighbours shrunk and faded by their distance from the center. The real pages
 * sit between empty padding pages at both ends so that the first and last real pages can still
 * snap to the center. Every index that crosses the boundary is shifted by the padding count: the
 * initial page, the settled-page callback, the external currentPage and the index passed to
 * pageContent. The available height picks a size of five or three pages per viewport, and tapping
 * a page animates it to the center.
 */
package com.belrolor.talberel.ui.components.pager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VerticalPagerAutoPageSize(
    pageCount: Int,
    initialPage: Int = 0,
    modifier: Modifier = Modifier,
    beyondViewportPageCount: Int = 0,
    pagerSnapDistance: PagerSnapDistance = PagerSnapDistance.atMost(1),
    onCurrentPageChanged: (Int) -> Unit = {},
    currentPage: Int? = null,
    pageContent: @Composable PagerScope.(page: Int) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Number of empty pages added before and after the real pages
        val morePagesCount = if (maxHeight > 200.dp) MORE_PAGES_COUNT_EACH_SIDE else 1
        // Above 200dp, five pages fit and two padding pages go on each side; otherwise three pages
        // fit and one padding page goes on each side, which leaves half a viewport of padding on
        // each side of the center.
        val pageSize: PageSize = if (maxHeight > 200.dp) fivePagesPerViewPort else threePagesPerViewPort

        val pagerState: PagerState = rememberPagerState(
            initialPage + morePagesCount
        ) {
            // For example, 10 real pages with two padding pages per side gives 14 pager pages,
            // indices 0 to 13, with the real pages at 2 to 11.
            pageCount + morePagesCount * 2
        }

        LaunchedEffect(pagerState) {
            // The callback fires only when scrolling settles, not on every intermediate page, and
            // the padding is subtracted, so settled pager page 2 with padding 2 reports 0.
            snapshotFlow { pagerState.settledPage }
                .collect { page ->
                    onCurrentPageChanged(page - morePagesCount)
                }
        }
        // Keyed on currentPage, so each new value from the caller jumps, without animation, to the
        // shifted pager index.
        LaunchedEffect(pagerState, currentPage) {
            currentPage?.let {
                pagerState.scrollToPage(it + morePagesCount)
            }
        }

        VerticalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            pageSize = pageSize,
            beyondViewportPageCount = beyondViewportPageCount,
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                pagerSnapDistance = pagerSnapDistance
            ),
            snapPosition = SnapPosition.Center
        ) { page ->
            val indexOfItem = page - morePagesCount
            // Padding pages fall outside this range and compose nothing, leaving empty slots.
            if (indexOfItem in 0..pageCount - 1) {
                Box(
                    modifier = Modifier.fillMaxHeight()
                        .graphicsLayer {
                            val pageOffset =
                                pagerState.getOffsetDistanceInPages(page).absoluteValue

                            // The ratio is min(offset, padding) / (offset + padding); with padding
                            // 2 it is 0 at the center, 1/3 one page away, 0.5 two pages away and
                            // 0.4 three pages away.
                            val morePagesCountRatio =
                                pageOffset.coerceIn(
                                    0f,
                                    morePagesCount.toFloat()
                                ) / (pageOffset + morePagesCount.toFloat())

                            // The same value drives scale and alpha, so with padding 2 a page one
                            // step from the center is drawn at about 0.67 size and opacity.
                            val scaleFactor = (1f - morePagesCountRatio)
                            scaleX *= scaleFactor
                            scaleY *= scaleFactor
                            alpha = (1f - morePagesCountRatio)
                        }
                        .pointerInput(Unit) {
                            detectTapGestures(
                                onTap = {
                                    coroutineScope.launch {
                                        // Offset in pages times this pager's page height in pixels
                                        // scrolls the tapped page to the center snap position.
                                        pagerState.animateScrollBy(
                                            pagerState.getOffsetDistanceInPages(page) * pagerState.layoutInfo.pageSize
                                        )
                                    }
                                }
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The content receives the real index, not the padded pager index.
                    pageContent(indexOfItem)
                }
            }
        }
    }
}

/**
 * Pixel page height written by whichever PageSize last measured.
 */
private var calculatedPageSize: Int = 0
private val fivePagesPerViewPort = object : PageSize {
    override fun Density.calculateMainAxisPageSize(
        availableSpace: Int,
        pageSpacing: Int
    ): Int {
        // Integer division drops any remainder, so 1000 px of space with no spacing gives 200 px
        // pages and 1003 px also gives 200 px.
        calculatedPageSize = (availableSpace - 2 * pageSpacing) / PAGES_PER_VIEW_PORT
        return calculatedPageSize
    }
}
private val threePagesPerViewPort = object : PageSize {
    override fun Density.calculateMainAxisPageSize(
        availableSpace: Int,
        pageSpacing: Int
    ): Int {
        // Same formula with three pages per viewport, used below the 200dp height threshold.
        calculatedPageSize = (availableSpace - 2 * pageSpacing) / 3
        return calculatedPageSize
    }
}

private const val PAGES_PER_VIEW_PORT = 5
/**
 * Integer division gives 2, the number of padding pages on each side in the five-page layout.
 */
private const val MORE_PAGES_COUNT_EACH_SIDE = PAGES_PER_VIEW_PORT / 2
