/*
 * Provides the app-wide Material theme. A font family with two weights is applied to every text
 * style of the default typography. The color scheme is the default light or dark one, picked by
 * darkTheme, which follows the system setting unless the caller passes a value.
 */
package com.belrolor.talberel.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.Font
import talberel.composeapp.generated.resources.Res
import talberel.composeapp.generated.resources.iransans
import talberel.composeapp.generated.resources.iransans_light

@Composable
fun TalberelTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Only the Normal and Light weights are supplied, so styles asking for other weights get the
    // font system's matching among these two.
    val fontFamily = FontFamily(
        Font(Res.font.iransans, FontWeight.Normal),
        Font(Res.font.iransans_light, FontWeight.Light),
    )
    // Typography() supplies Material's defaults. Inside run, each copy argument reads the default
    // style and replaces only its font family, keeping sizes, weights and spacing.
    val typography = Typography().run {
        // All fifteen styles are listed; a style left out here would keep the default font family.
        copy(
            displayLarge = displayLarge.copy(fontFamily = fontFamily),
            displayMedium = displayMedium.copy(fontFamily = fontFamily),
            displaySmall = displaySmall.copy(fontFamily = fontFamily),
            headlineLarge = headlineLarge.copy(fontFamily = fontFamily),
            headlineMedium = headlineMedium.copy(fontFamily = fontFamily),
            headlineSmall = headlineSmall.copy(fontFamily = fontFamily),
            titleLarge = titleLarge.copy(fontFamily = fontFamily),
            titleMedium = titleMedium.copy(fontFamily = fontFamily),
            titleSmall = titleSmall.copy(fontFamily = fontFamily),
            bodyLarge = bodyLarge.copy(fontFamily = fontFamily),
            bodyMedium = bodyMedium.copy(fontFamily = fontFamily),
            bodySmall = bodySmall.copy(fontFamily = fontFamily),
            labelLarge = labelLarge.copy(fontFamily = fontFamily),
            labelMedium = labelMedium.copy(fontFamily = fontFamily),
            labelSmall = labelSmall.copy(fontFamily = fontFamily),
        )
    }
    // Only the library's default color schemes are used, so no custom colors apply in either mode.
    MaterialTheme(
        colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(),
        typography = typography,
        content = content,
    )
}
