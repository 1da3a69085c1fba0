/*
 * Fixed sizes for icon buttons: a 24 dp icon and a 40 dp state layer.
 */
package com.belrolor.talberel.ui.tokens

import androidx.compose.ui.unit.dp

internal object IconButtonTokens {
    val IconSize = 24.dp
    val StateLayerSize = 40.dp
}
