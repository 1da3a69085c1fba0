/*
 * Shuts the navigation drawer and only then moves to the sync route.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.material3.DrawerState
import androidx.navigation.NavHostController
import com.belrolor.talberel.ui.navigation.navigateOnce
import com.belrolor.talberel.ui.sync.SyncDestination

suspend fun closeDrawerThenNavigateToSync(
    drawerState: DrawerState,
    navController: NavHostController,
) {
    drawerState.close()
    // The route string comes from SyncDestination, so renaming it there keeps this call in step.
    navController.navigateOnce(SyncDestination.route)
}
