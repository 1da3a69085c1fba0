/*
 * Navigation destination for the hours-to-work screen, identified by its route string.
 */
package com.belrolor.talberel.ui.hoursToWork

import com.belrolor.talberel.ui.navigation.NavigationDestination

object HoursToWorkDestination : NavigationDestination {
    override val route = "hours_to_work"
}
