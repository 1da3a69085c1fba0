/*
 * Holds two chevron icon composables as top-level values, so the same lambda instance is reused
 * wherever an icon slot is passed.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * A null contentDescription makes accessibility services treat the icon as decorative, so the
 * enclosing control must describe its action.
 */
internal val chevronRightIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ChevronRight,
        contentDescription = null,
    )
}

internal val chevronLeftIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ChevronLeft,
        contentDescription = null,
    )
}
