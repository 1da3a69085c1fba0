package com.belrolor.talberel.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Sealed, so a when over the two button kinds can be exhaustive without an else branch.
 */
sealed interface AdaptiveListActionButton{
    data class IconButton(val onClick : () -> Unit, val imageVector : ImageVector, val contentDescription : String, val tint : Color? = null) : AdaptiveListActionButton
    data class TextButton(val onClick: () -> Unit, val text : String, val borderColor : Color? = null) : AdaptiveListActionButton
}
