/*
 * Produces HazeStyle presets for a blurred backdrop, from ultraThin to ultraThick, and each preset
 * defaults to the theme background color. Every preset passes its own pair of tint alphas to
 * hazeMaterial. hazeMaterial picks one alpha from the pair by the container color's luminance, so
 * light and dark containers get different tint strengths over the same 10 dp blur.
 */
package com.belrolor.talberel.ui.tooling

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp

import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint

/**
 * Some material styles for the haze blur effect,
 * that utilize the [MaterialTheme].colorScheme.background color.
 */
internal object HazeMaterials {
    /**
     * Tint alphas rise with each preset, from 0.35/0.55 here to 0.92/0.97 in ultraThick. In every
     * pair the dark value is the higher one.
     */
    @Composable
    fun ultraThin(containerColor: Color = MaterialTheme.colorScheme.background): HazeStyle =
        hazeMaterial(containerColor = containerColor, lightTintAlpha = 0.35f, darkTintAlpha = 0.55f)

    @Composable
    fun thin(containerColor: Color = MaterialTheme.colorScheme.background): HazeStyle =
        hazeMaterial(containerColor = containerColor, lightTintAlpha = 0.6f, darkTintAlpha = 0.65f)

    @Composable
    fun regular(containerColor: Color = MaterialTheme.colorScheme.background): HazeStyle =
        hazeMaterial(containerColor = containerColor, lightTintAlpha = 0.73f, darkTintAlpha = 0.8f)

    @Composable
    fun thick(containerColor: Color = MaterialTheme.colorScheme.background): HazeStyle =
        hazeMaterial(containerColor = containerColor, lightTintAlpha = 0.83f, darkTintAlpha = 0.9f)

    @Composable
    fun ultraThick(containerColor: Color = MaterialTheme.colorScheme.background): HazeStyle =
        hazeMaterial(containerColor = containerColor, lightTintAlpha = 0.92f, darkTintAlpha = 0.97f)

    private fun hazeMaterial(
        containerColor: Color,
        lightTintAlpha: Float,
        darkTintAlpha: Float,
    ): HazeStyle {
        // A luminance of 0.5 or more counts as light. White (1.0) takes lightTintAlpha, and black
        // (0.0) takes darkTintAlpha.
        val isColorLight = containerColor.luminance() >= 0.5f
        // The tint is the container color itself at the chosen alpha, drawn over that same color
        // as the background.
        return HazeStyle(
            blurRadius = 10.dp,
            backgroundColor = containerColor,
            tint = HazeTint(color = containerColor.copy(alpha = if (isColorLight) lightTintAlpha else darkTintAlpha)),
        )
    }
}
