/*
 * Models a list action as either an icon button or an outlined text button, and renders it.
 * AdaptiveListActionButtonContent switches over the sealed type and maps each variant to the
 * matching Material 3 button. Colors left null fall back to theme values read at composition time.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

sealed interface AdaptiveListActionButton{
    data class IconButton(val onClick : () -> Unit, val imageVector : ImageVector, val contentDescription : String, val tint : Color? = null) : AdaptiveListActionButton
    data class TextButton(val onClick: () -> Unit, val text : String, val borderColor : Color? = null) : AdaptiveListActionButton
}

@Composable
fun AdaptiveListActionButtonContent(button: AdaptiveListActionButton) = when (button) {
    is AdaptiveListActionButton.IconButton -> IconButton(onClick = button.onClick) {
        // A null tint makes the icon use LocalContentColor, so it follows the content color
        // provided around it.
        Icon(button.imageVector, button.contentDescription, tint = button.tint ?: LocalContentColor.current)
    }
    is AdaptiveListActionButton.TextButton -> OutlinedButton(
        onClick = button.onClick,
        border = BorderStroke(1.dp, button.borderColor ?: MaterialTheme.colorScheme.outline)
    ) {
        Text(button.text)
    }
}
