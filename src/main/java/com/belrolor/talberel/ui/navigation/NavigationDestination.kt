/*
 * A route string identifies each navigable screen for the NavHost.
 */
package com.belrolor.talberel.ui.navigation

interface NavigationDestination {
    val route: String
}
