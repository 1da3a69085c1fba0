/*
 * Renders a floating action button showing the Material add icon and passes taps straight to the
 * caller's onClick. It only adds insets, padding and a medium shape around the Material3
 * FloatingActionButton.
 */
package com.belrolor.talberel.ui.components.buttons

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrolor.talberel.ui.theme.Dimen

@Composable
fun AddFloatingActionButton(onClick: () -> Unit) {
    // Horizontal system-bar insets are applied before Dimen.padding_medium, so the spacing is
    // added inside the area the side bars leave free. Vertical padding is zero, leaving vertical
    // placement to the parent.
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier
            .windowInsetsPadding(
                WindowInsets.systemBars.only(
                    WindowInsetsSides.Horizontal,
                ),
            )
            .padding(horizontal = Dimen.padding_medium, vertical = 0.dp),
        shape = MaterialTheme.shapes.medium,
        content = {
            Icon(Icons.Default.Add, "افزودن")
        },
    )
}
