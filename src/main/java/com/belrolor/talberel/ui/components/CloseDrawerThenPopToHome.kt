/*
 * Closes the drawer, then returns to the home screen.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.material3.DrawerState
import androidx.navigation.NavHostController
import com.belrolor.talberel.ui.HomeDestination

suspend fun closeDrawerThenPopToHome(
    drawerState: DrawerState,
    navController: NavHostController,
) {
    drawerState.close()
    // inclusive = false leaves home on top; if home is missing, nothing is popped.
    navController.popBackStack(
        route = HomeDestination.route,
        inclusive = false,
    )
}
