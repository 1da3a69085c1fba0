/*
 * Closes the drawer, then opens the members screen.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.material3.DrawerState
import androidx.navigation.NavHostController
import com.belrolor.talberel.ui.member.MembersDestination
import com.belrolor.talberel.ui.navigation.navigateOnce

suspend fun closeDrawerThenNavigateToMembers(
    drawerState: DrawerState,
    navController: NavHostController,
) {
    // If this suspension is cancelled, the exception ends the function and no navigation happens.
    drawerState.close()
    navController.navigateOnce(MembersDestination.route)
}
