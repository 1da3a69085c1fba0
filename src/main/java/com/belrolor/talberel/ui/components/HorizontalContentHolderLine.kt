/*
 * Draws a row with the caller's content between two thin filled triangles that share the leftover
 * width. Each triangle sits on a 2 dp tall canvas, with its base on the row's outer edge and its
 * tip against the content. Its direction comes from the segment's LineType and the current layout
 * direction.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.belrolor.talberel.ui.theme.Dimen

@Composable
fun HorizontalContentHolderLine(
    color: Color = Color.Gray,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The caller passes the weight modifier because Modifier.weight is only available inside
    // RowScope; the lambda reuses the enclosing color.
    val lineSegment: @Composable (LineType, Modifier) -> Unit = { lineType, modifier ->
        val layoutDirection = LocalLayoutDirection.current

        Canvas(modifier.height(2.dp)) {
            val fillWidth = size.width
            val height = size.height

            val startX: Float
            val endX: Float

            // The triangle's base sits on the outer edge and its tip points towards the content.
            if ((lineType == LineType.LEFT && layoutDirection == LayoutDirection.Rtl) ||
                (lineType == LineType.RIGHT && layoutDirection == LayoutDirection.Ltr)
            ) {
                // Example: a RIGHT segment 100 px wide in left-to-right layout gets startX 100 and
                // endX 0, so its base is at x=100 and its tip is at x=0, beside the content.
                startX = fillWidth
                endX = 0f
            } else {
                startX = 0f
                endX = fillWidth
            }

            val trianglePath = Path().apply {
                moveTo(startX, 0f)
                lineTo(startX, height)
                lineTo(endX, height / 2)
                lineTo(startX, 0f)
            }

            drawPath(
                path = trianglePath,
                color = color,
                style = Fill
            )
        }
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimen.padding_medium)
    ) {
        // Equal weights split the width left after content and spacing, so both triangles are
        // equally long.
        lineSegment(LineType.LEFT, Modifier.weight(1f))

        content()

        lineSegment(LineType.RIGHT, Modifier.weight(1f))
    }
}
