/*
 * Draws a horizontal scrollbar whose thumb size and position come from a ScrollbarAdapter's
 * content size, viewport size and scroll offset, read on each recomposition. Dragging the thumb
 * turns pixel movement into a clamped content offset and passes it to the adapter's scrollTo
 * inside a coroutine. Hovering or dragging animates the thumb to full opacity. The two helpers
 * wrap a ScrollState or LazyListState in an adapter kept until that state object changes.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * Fills the available width at the given thickness; the thumb is skipped when the content fits or
 * the thumb would fill the whole track.
 */
@Composable
fun HorizontalScrollbar(
    adapter: ScrollbarAdapter,
    modifier: Modifier = Modifier,
    thickness: Dp = 8.dp,
    thumbColor: Color = MaterialTheme.colorScheme.surfaceContainerHigh,
    trackColor: Color = Color.Transparent
) {
    val scope = rememberCoroutineScope()
    val layoutDirection = LocalLayoutDirection.current
    val density = LocalDensity.current
    val interactionSource = remember { MutableInteractionSource() }
    val isHovered by interactionSource.collectIsHoveredAsState()
    var isDragging by remember { mutableStateOf(false) }
    val alpha by animateFloatAsState(
        targetValue = if (isHovered || isDragging) 1f else 0.7f,
        label = "scrollbarAlpha"
    )

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness)
            .background(trackColor)
    ) {
        val contentSize = adapter.getContentSize()
        val viewportSize = adapter.getViewportSize()

        // When the content fits the viewport, no thumb is drawn. This also keeps maxScrollOffset
        // above zero for the thumbPos division below.
        if (contentSize <= viewportSize) return@BoxWithConstraints

        val trackWidth = constraints.maxWidth.toFloat()

        val maxScrollOffset = contentSize - viewportSize
        // The thumb width is the visible fraction of the content scaled to the track; for example,
        // viewport 400, content 1000 and track 200 px give an 80 px thumb.
        val thumbWidth = remember(viewportSize, contentSize, trackWidth) {
            viewportSize / contentSize * trackWidth
        }

        // This is how far the thumb can travel: 120 px in the example, so 600 content px / 120 = 5
        // content px per thumb px.
        val thumbTrack = remember(trackWidth, thumbWidth) {
            trackWidth - thumbWidth
        }

        // Stops when the thumb has no room to move, which also keeps the division by thumbTrack
        // below above zero.
        if (thumbTrack <= 0f) return@BoxWithConstraints

        // Content pixels scrolled per pixel of thumb movement
        val scrollToThumbPosition = remember(maxScrollOffset, thumbTrack) {
            maxScrollOffset / thumbTrack
        }

        // Offset 300 of 600 gives 0.5, which the bias maps to 0 (centred); progress 0 maps to -1
        // (start edge) and 1 maps to +1 (end edge).
        val thumbPos = (adapter.getScrollOffset() / maxScrollOffset).coerceIn(0f, 1f)
        val alignment = remember(thumbPos) { BiasAlignment(thumbPos * 2 - 1f, 0f) }

        val thumbModifier = Modifier
            .align(alignment)
            .width(with(density) { thumbWidth.toDp() })
            .fillMaxHeight()
            .background(thumbColor.copy(alpha = alpha))

        val onDelta: (Float) -> Unit = remember(scope, layoutDirection, scrollToThumbPosition, adapter, maxScrollOffset) {
            {
                scope.launch {
                    // BiasAlignment mirrors in right-to-left layouts, so the pixel delta is
                    // negated to keep a drag toward the end scrolling forward.
                    val delta = if (layoutDirection == LayoutDirection.Rtl) -it else it
                    // The offset is re-read when the coroutine runs, so each delta builds on the
                    // latest position; 10 px of drag at ratio 5 moves 50 content px.
                    val newOffset =
                        (adapter.getScrollOffset() + delta * scrollToThumbPosition).coerceIn(
                            0f,
                            maxScrollOffset
                        )
                    adapter.scrollTo(newOffset)
                }
            }
        }

        val dragState = rememberDraggableState(onDelta = onDelta)

        // Only the thumb is draggable and hoverable, so pressing or hovering the empty track does
        // nothing.
        Box(
            modifier = thumbModifier.draggable(
                state = dragState,
                orientation = Orientation.Horizontal,
                onDragStarted = { isDragging = true },
                onDragStopped = { isDragging = false }
            ).hoverable(interactionSource)
        )
    }
}

/**
 * The adapter is created once per scrollState instance.
 */
@Composable
public fun rememberScrollbarAdapter(scrollState: ScrollState): ScrollbarAdapter =
    remember(scrollState) { ScrollStateAdapter(scrollState) }

@Composable
public fun rememberScrollbarAdapter(scrollState: LazyListState): ScrollbarAdapter =
    remember(scrollState) { LazyListScrollbarAdapter(scrollState) }
