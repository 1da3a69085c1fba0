package com.belrolor.talberel.ui.tooling

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/**
 * Draws a one-pixel line along the bottom edge, under the content.
 */
fun Modifier.drawBottomBorder(): Modifier = drawBehind {
    drawLine(
        color = Color.Gray,
        start = Offset(0f, size.height),
        end = Offset(size.width, size.height)
    )
}
