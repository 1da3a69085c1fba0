/*
 * Fixed dp sizes shared across the UI: padding, corner radii, heights, widths and elevation
 * levels, each group rising from smallest to largest.
 */
package com.belrolor.talberel.ui.theme

import androidx.compose.ui.unit.dp

object Dimen {
    val padding_x_small = 4.dp
    val padding_small = 8.dp
    val padding_medium = 16.dp
    val padding_large = 24.dp

    val corner_small = 4.dp
    val corner_medium = 8.dp
    val corner_large = 14.dp
    val corner_x_large = 20.dp

    val height_x_small = 48.dp
    val height_small = 56.dp
    val height_medium = 115.dp
    val height_large = 185.dp

    /**
     * The width steps match the height steps value for value, so a square item can pair them.
     */
    val width_x_small = 48.dp
    val width_small = 56.dp
    val width_medium = 115.dp
    val width_large = 185.dp

    /**
     * Elevation steps grow unevenly: Level2 is 2 dp and Level3 jumps to 6 dp.
     */
    val elevation_Level0 = 0.0.dp
    val elevation_Level1 = 1.0.dp
    val elevation_Level2 = 2.0.dp
    val elevation_Level3 = 6.0.dp
    val elevation_Level4 = 8.0.dp
    val elevation_Level5 = 12.0.dp
}
