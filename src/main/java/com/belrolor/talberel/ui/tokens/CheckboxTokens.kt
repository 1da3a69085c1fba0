/*
 * Builds Material 3 CheckboxColors from the current MaterialTheme color scheme and caches the
 * default set in two object fields, along with the scheme it was built from. Both colors()
 * overloads start from getDefaultCheckboxColors(). The no-argument one returns that set as is,
 * while the other copies it with the caller's colors and fixed Transparent fills. The cache lives
 * in a singleton with plain vars, so every caller shares it, and it is replaced whenever a
 * different scheme is passed.
 */
package com.belrolor.talberel.ui.tokens

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Transparent

/**
 * This class provides the tokens used to create [Checkbox] components.
 */
internal object CheckboxTokens {
    /**
     * Both equal the 0.38 alpha that getDefaultCheckboxColors applies to onSurface for disabled
     * parts.
     */
    const val SelectedDisabledContainerOpacity = 0.38f
    const val UnselectedDisabledContainerOpacity = 0.38f
    /**
     * Written together with defaultCheckboxColorsScheme and read together with it, so the cached
     * colors are reused only for the scheme they came from.
     */
    private var defaultCheckboxColorsCached: CheckboxColors? = null
    private var defaultCheckboxColorsScheme: ColorScheme? = null

    @Composable
    fun colors() = MaterialTheme.colorScheme.getDefaultCheckboxColors()

    /**
     * The unchecked checkmark, unchecked box and disabled unchecked box are always Transparent
     * here. checkedColor sets both the checked box and its border, and disabledBorderColor sets
     * both the disabled indeterminate box and its border.
     */
    @Composable
    fun colors(
        checkedColor: Color = Color.Unspecified,
        uncheckedColor: Color = Color.Unspecified,
        checkmarkColor: Color = Color.Unspecified,
        disabledColor: Color = Color.Unspecified,
        borderColor: Color = Color.Unspecified,
        disabledBorderColor: Color = Color.Unspecified,
    ): CheckboxColors = MaterialTheme.colorScheme.getDefaultCheckboxColors().copy(
        checkedCheckmarkColor = checkmarkColor,
        uncheckedCheckmarkColor = Transparent,
        checkedBoxColor = checkedColor,
        uncheckedBoxColor = Transparent,
        disabledCheckedBoxColor = disabledColor,
        disabledUncheckedBoxColor = Transparent,
        disabledIndeterminateBoxColor = disabledBorderColor,
        checkedBorderColor = checkedColor,
        uncheckedBorderColor = uncheckedColor,
        disabledBorderColor = disabledColor,
        disabledUncheckedBorderColor = borderColor,
        disabledIndeterminateBorderColor = disabledBorderColor,
    )

    /**
     * Built on the first call and kept in defaultCheckboxColorsCached, and that stored value is
     * returned on every later call for the same color scheme; another scheme builds it again.
     */
    fun ColorScheme.getDefaultCheckboxColors(): CheckboxColors {
        // takeIf yields null when the stored scheme does not compare equal with == to this one,
        // for example after a switch to another scheme. A fresh set is then built below.
        var value = defaultCheckboxColorsCached?.takeIf { defaultCheckboxColorsScheme == this }
        if (value == null) value = CheckboxColors(
            checkedCheckmarkColor = onPrimary,
            uncheckedCheckmarkColor = Transparent,

            checkedBoxColor = primary,
            uncheckedBoxColor = Transparent,

            disabledCheckedBoxColor = onSurface.copy(alpha = 0.38f),
            disabledUncheckedBoxColor = Transparent,

            disabledIndeterminateBoxColor = onSurface.copy(0.38f),
            checkedBorderColor = primary,

            uncheckedBorderColor = primary,
            disabledBorderColor = onSurface.copy(0.38f),

            disabledUncheckedBorderColor = onSurface.copy(0.38f),

            disabledIndeterminateBorderColor = onSurface.copy(0.38f)).also {
            // Stores the new colors and this scheme together, so the next call with the same
            // scheme returns them without rebuilding.
            defaultCheckboxColorsCached = it
            defaultCheckboxColorsScheme = this
        }
        return value
    }
}
