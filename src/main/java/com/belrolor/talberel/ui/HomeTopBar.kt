package com.belrolor.talberel.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belrolor.talberel.ui.components.DefaultTopAppBar

/**
 * Home is the root, so the bar shows the drawer button instead of a back arrow.
 */
@Composable
fun HomeTopBar() = DefaultTopAppBar(
    title = { Text("خانه") },
    canNavigateBack = false,
)
