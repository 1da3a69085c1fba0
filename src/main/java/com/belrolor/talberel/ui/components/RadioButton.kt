/*
 * Draws an animated radio button on a Canvas as an outlined ring with a filled center dot.
 * RadioButton gets its color as State from radioColor. A single transition keyed on selected
 * drives both the dot radius and the ring size. The default colors come from
 * defaultRadioButtonColors, which keeps a file-level cache keyed on the current MaterialTheme
 * color scheme.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

private const val RadioAnimationDuration = 200

// Built from the color scheme it is read under, and built again when that scheme changes
private var defaultRadioButtonColorsCached: RadioButtonColors? = null
private var defaultRadioButtonColorsScheme: ColorScheme? = null

@Composable
fun RadioButton(
    selected: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: RadioButtonColors = defaultRadioButtonColors()
) {
    val radioColor = colors.radioColor(enabled, selected)

    val transition = updateTransition(targetState = selected, "radio_button_transition")
    // The target radius is 10dp when selected (half of the 20dp dot size) and 0dp when not, and
    // the keyframes pass through 5dp at the 100 ms midpoint in either direction.
    val dotRadius by transition.animateDp(
        transitionSpec = {
            keyframes {
                durationMillis = RadioAnimationDuration
                RadioButtonDotSize / 4 at RadioAnimationDuration / 2
            }
        },
        label = "radiobutton_dot_radius"
    ) { selected -> if (selected) RadioButtonDotSize / 2 else 0.dp }
    // The ring goes to 21dp when selected and 20dp when not, but dips to 10dp at 100 ms, so every
    // toggle shrinks and regrows the ring.
    val iconSize by transition.animateDp(
        transitionSpec = {
            keyframes {
                durationMillis = RadioAnimationDuration
                (RadioButtonIconSize / 2) at RadioAnimationDuration / 2
            }
        },
        label = "radiobutton_icon_size"
    ) { selected ->
        if (selected)
            RadioButtonIconSize + 1.dp
        else
            RadioButtonIconSize
    }

    // requiredSize pins the canvas at 20dp whatever constraints arrive, and the 2dp padding makes
    // a 24dp footprint that wrapContentSize centers.
    val radioButtonModifier =
        modifier
            .wrapContentSize(Alignment.Center)
            .padding(RadioButtonPadding)
            .requiredSize(RadioButtonIconSize)

    Canvas(modifier = radioButtonModifier) {
        val strokeWidth = RadioStrokeWidth.toPx()
        val radius = iconSize / 2
        // Subtracting half the stroke puts the stroke's outer edge on the radius; unselected, the
        // 10dp half-size gives a 9dp centerline that fills the 20dp canvas.
        drawCircle(
            color = radioColor.value,
            radius = radius.toPx() - strokeWidth / 2,
            style = Stroke(strokeWidth)
        )
        // The dot is skipped at 0dp, where the radius would become negative. Fully selected, the
        // 9dp dot passes the ring's 8.5dp inner edge, so the button renders as one solid disk.
        if (dotRadius > 0.dp) {
            drawCircle(
                color = radioColor.value,
                radius = dotRadius.toPx() - strokeWidth / 2,
                style = Fill
            )
        }
    }
}

@Composable
private fun defaultRadioButtonColors(): RadioButtonColors {
    // The cache is rebuilt when it is empty or the scheme is no longer equal. All four slots
    // derive from primary, and the disabled ones use 38% alpha.
    if (defaultRadioButtonColorsCached == null || defaultRadioButtonColorsScheme != MaterialTheme.colorScheme) {
        defaultRadioButtonColorsScheme = MaterialTheme.colorScheme
        defaultRadioButtonColorsCached = RadioButtonColors(
            selectedColor = MaterialTheme.colorScheme.primary,
            unselectedColor = MaterialTheme.colorScheme.primary,
            disabledSelectedColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.38f),
            disabledUnselectedColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.38f)
        )
    }
    return defaultRadioButtonColorsCached!!
}

@Composable
fun RadioButtonColors.radioColor(enabled: Boolean, selected: Boolean): State<Color> {
    val target = if (enabled) {
        if (selected) selectedColor else unselectedColor
    } else {
        if (selected) disabledSelectedColor else disabledUnselectedColor
    }

    // Enabled colors tween over 200 ms, while disabled colors switch at once without animating.
    return if (enabled) {
        animateColorAsState(target, tween(durationMillis = RadioAnimationDuration))
    } else {
        rememberUpdatedState(target)
    }
}

internal val RadioButtonIconSize = 20.dp
private val RadioButtonPadding = 2.dp
internal val RadioButtonDotSize = RadioButtonIconSize
private val RadioStrokeWidth = 2.dp
