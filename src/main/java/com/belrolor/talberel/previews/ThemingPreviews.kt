package com.belrolor.talberel.previews

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * [Preview] annotation for creating customized [androidx.compose.ui.tooling.preview.Preview]
 * annotations that show how compose components is going to look like in `dark theme` and `light theme`.
 *
 * Apply [Preview] annotations on your Composable functions, annotate them with
 * [ThemingPreviews].
 */

@Preview(
    name = "",
    group = "dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Preview(
    name = "",
    group = "light",
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
/**
 * Only the dark and light groups; no locale is set, so layout stays left-to-right.
 */
annotation class ThemingPreviews
