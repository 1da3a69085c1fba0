/*
 * Wraps Material's TopAppBar with fixed navigation and action slots. canNavigateBack decides
 * whether the navigation slot holds a back arrow calling onNavigateBackClick or the drawer button.
 * The caller's actions always come first, followed by the synchronization button.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

import com.belrolor.talberel.ui.components.buttons.DrawerButton
import com.belrolor.talberel.ui.components.buttons.SynchronizationButton

/**
 * The drawer button stands in for the back arrow on screens that cannot go back.
 */
@Composable
fun DefaultTopAppBar(
    title: @Composable () -> Unit,
    canNavigateBack: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
    onNavigateBackClick: () -> Unit = {},
) {
    // onNavigateBackClick defaults to doing nothing, so a caller that sets canNavigateBack should
    // also pass a handler.
    TopAppBar(
        title = title,
        navigationIcon = {
            if (canNavigateBack)
                IconButton(onClick = onNavigateBackClick) {
                    // The auto-mirrored arrow flips in right-to-left layouts, so it keeps pointing
                    // backwards.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "بازگشت")
                }
            else
                DrawerButton()
        },
        actions = {
            actions()
            SynchronizationButton()
        },
    )
}
