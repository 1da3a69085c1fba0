/*
 * Navigation destination for the home screen, reached by the route "home".
 */
package com.belrolor.talberel.ui

import com.belrolor.talberel.ui.navigation.NavigationDestination

object HomeDestination : NavigationDestination {
    override val route: String
        get() = "home"
}
