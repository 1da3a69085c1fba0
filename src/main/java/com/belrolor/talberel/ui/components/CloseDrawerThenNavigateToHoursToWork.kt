/*
 * Closes the drawer, then opens the hours-to-work screen.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.material3.DrawerState
import androidx.navigation.NavHostController
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkDestination
import com.belrolor.talberel.ui.navigation.navigateOnce

suspend fun closeDrawerThenNavigateToHoursToWork(
    drawerState: DrawerState,
    navController: NavHostController,
) {
    // Suspends until the drawer is shut, so navigation waits for the close animation.
    drawerState.close()
    navController.navigateOnce(HoursToWorkDestination.route)
}
