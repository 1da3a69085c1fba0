/*
 * Draws a vertical column of dots on a Canvas, starting at the bottom edge and shrinking toward
 * the top, at an x position set by the alignment and the layout direction. The Canvas block makes
 * two passes over the same radii from calculateRadius. The first pass sums the diameters, and the
 * second draws each dot and spreads the leftover height as equal gaps.
 */
package com.belrolor.talberel.ui.components.icons

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun DistanceIcon(
    dotSize: Dp = 24.dp,
    color: Color = Color.Gray,
    horizontal: Alignment.Horizontal = Alignment.CenterHorizontally,
    modifier: Modifier = Modifier,
) {
    val layoutDirection = LocalLayoutDirection.current

    Canvas(modifier) {

        val biggestRadius = dotSize.toPx() / 2

        // Start and End are mirrored for right-to-left layouts and keep the widest dot fully
        // inside the canvas; any other alignment puts the center at x = 0.
        val x = when (horizontal) {
            Alignment.Start -> {
                if (layoutDirection == LayoutDirection.Ltr) biggestRadius else size.width - biggestRadius
            }

            Alignment.CenterHorizontally -> size.width / 2
            Alignment.End -> {
                if (layoutDirection == LayoutDirection.Ltr) size.width - biggestRadius else biggestRadius
            }

            else -> 0f
        }

        var y = size.height
        val maxHeight = size.height
        // This is how many full-size dots fit, for example 120px of height with a 12px radius
        // gives 5; the loops use two fewer, so three dots.
        val dotsCount = (maxHeight / (biggestRadius * 2)).toInt()

        // start from the bottom
        // reduce dotsCount by two to ignore first and last dot
        // then get the total size of the dots
        var dotsTotalSize = 0f
        for (i in 0 until dotsCount - 2) {
            val radius = calculateRadius(biggestRadius, i, dotsCount - 2)
            val diameter = 2 * radius
            if (y - diameter < 0) continue
            dotsTotalSize += diameter
        }

        // get space for each dot by subtracting size of each from size of total available space
        val availableSpace = size.height - dotsTotalSize
        val specialDotsCount = dotsCount - 3 // because we don't draw start and end dots.
        val distanceBetweenDots = availableSpace / specialDotsCount

        for (i in 0 until dotsCount - 2) {
            val radius = calculateRadius(biggestRadius, i, dotsCount - 2)
            val diameter = 2 * radius
            if (y - diameter < 0) continue

            drawCircle(
                color = color,
                radius = radius,
                center = Offset(x, y - radius)
            )

            // Moves up past this dot and one gap, so the next, smaller dot sits above it.
            y -= diameter + distanceBetweenDots
        }
    }
}

/**
 * The radius falls linearly with index but never goes below a third of the largest, for example
 * largest 12 over 4 dots gives 12, 9, 6, then 3 raised to 4.
 */
private fun calculateRadius(biggestRadius: Float, index: Int, dotsCount: Int) =
    ((dotsCount - index) * biggestRadius / dotsCount).coerceAtLeast(biggestRadius / 3)
