package com.belrolor.talberel.previews

/**
 * [Preview] annotation for creating customized [androidx.compose.ui.tooling.preview.Preview]
 * annotations that show how compose components is going to look like in `ltr`, `rtl` and `dark theme`.
 *
 * Apply [Preview] annotations on your Composable functions, annotate them with
 * [DevicePreviews].
 */
@DevicePersianPreviews
annotation class DevicePreviews
