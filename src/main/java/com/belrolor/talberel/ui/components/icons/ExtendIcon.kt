/*
 * Draws a clickable, circle-clipped chevron button whose middle point animates between the top and
 * bottom of a 24x16 dp canvas, so it points up or down according to extended. The animated value
 * is read inside the Canvas draw block, so each animation frame redraws the path.
 */
package com.belrolor.talberel.ui.components.icons

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.belrolor.talberel.Platform
import com.belrolor.talberel.platform
import com.belrolor.talberel.ui.tokens.IconButtonTokens

@Composable
fun ExtendIcon(
    extended: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .clip(shape = CircleShape)
            .size(IconButtonTokens.StateLayerSize).clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        val width = 24.dp
        val height = 16.dp
        // thinner stroke on desktop
        val strokeWidth = if (platform == Platform.Desktop) 3f else 6f
        val density = LocalDensity.current
        // Extended puts the apex at y = 0, so the chevron points up; otherwise the apex sits at
        // the full height in pixels and the chevron points down.
        val animationFinalValue = if (extended) 0f else density.run { height.toPx() }
        // Any change of extended animates from the current value over 500 ms rather than jumping.
        val centerPointOnYAxis = animateFloatAsState(
            targetValue = animationFinalValue,
            animationSpec = tween(
                500//in ms
            ),
            label = "extend_icon_center_of_arrow_height"
        )
        Canvas(
            modifier = Modifier.size(width, height)
        ) {
            // The path runs from the left middle to the animated apex to the right middle, giving
            // two strokes that meet at the center.
            val path = Path().apply {
                moveTo(
                    x = 0f,
                    y = size.height / 2
                )
                lineTo(
                    x = size.width / 2,
                    y = centerPointOnYAxis.value,
                )
                lineTo(
                    x = size.width,
                    y = size.height / 2
                )
            }
            // The round cap and join soften the ends and the apex.
            drawPath(
                path = path,
                color = Color.Gray,
                style = Stroke(
                    width = strokeWidth,
                    cap = StrokeCap.Round,
                    join = StrokeJoin.Round
                )

            )
        }
    }
}
