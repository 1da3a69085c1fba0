package com.belrolor.talberel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.belrolor.talberel.ui.HomeScreen

/**
 * Destination content that always shows HomeScreen; the back stack entry argument is not used.
 */
internal val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            HomeScreen()
    }
