package com.belrolor.talberel.previews

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * [Preview] annotation for creating customized [androidx.compose.ui.tooling.preview.Preview]
 * annotations that show how compose components is going to look like in `ltr`, `rtl` and `dark theme`.
 *
 * Apply [Preview] annotations on your Composable functions, annotate them with
 * [DevicePersianPreviews].
 */

@Preview(
    name = "",
    group = "ltr",
)
/**
 * No direction is set here; the fa locale alone gives right-to-left layout.
 */
@Preview(
    name = "",
    group = "rtl",
    locale = "fa"
)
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
 * Each composable annotated with this renders four previews.
 */
annotation class DevicePersianPreviews
