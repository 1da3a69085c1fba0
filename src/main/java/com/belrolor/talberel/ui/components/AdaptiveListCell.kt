package com.belrolor.talberel.ui.components

import androidx.compose.runtime.Composable

/**
 * Gives the text that one column shows for an item.
 */
typealias AdaptiveListCell<T> = @Composable (item: T) -> String
