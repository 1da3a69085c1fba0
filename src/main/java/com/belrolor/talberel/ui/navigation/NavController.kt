/*
 * Builds the app's navigation graph inside a drawer and adds two NavHostController extensions that
 * guard moving back and forward. Home is the start route. The Members screen opens each member
 * detail screen by appending a member id to that screen's base route. Each detail destination
 * registers route_with_arguments with a string memberIdArg, so the id is parsed from the path.
 * Every other screen gets its up action through controlledNavigateUp, and each push shown goes
 * through navigateOnce.
 */
package com.belrolor.talberel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.Navigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.belrolor.talberel.ui.HomeDestination
import com.belrolor.talberel.ui.HomeScreen
import com.belrolor.talberel.ui.components.DrawerScreen
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkDestination
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkScreen
import com.belrolor.talberel.ui.member.MemberFinanceReportDestination
import com.belrolor.talberel.ui.member.MemberFinanceReportScreen
import com.belrolor.talberel.ui.member.MemberLeavesDestination
import com.belrolor.talberel.ui.member.MemberLeavesScreen
import com.belrolor.talberel.ui.member.MemberSalariesDestination
import com.belrolor.talberel.ui.member.MemberSalariesScreen
import com.belrolor.talberel.ui.member.MemberTransactionsDestination
import com.belrolor.talberel.ui.member.MemberTransactionScreen
import com.belrolor.talberel.ui.member.MembersDestination
import com.belrolor.talberel.ui.member.MembersScreen
import com.belrolor.talberel.ui.sync.SyncDestination
import com.belrolor.talberel.ui.sync.SyncScreen

/**
 * Held as a value whose type matches the content parameter of composable(). The back stack entry
 * is ignored, and it always shows HomeScreen.
 */
internal val homeDestinationContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            HomeScreen()
    }

/**
 * The single navController is shared by the drawer and the NavHost, so drawer actions and screen
 * callbacks act on one back stack; modifier is applied to the NavHost only, not to the drawer.
 */
@Composable
fun TalberelNavHost(
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    DrawerScreen(navController = navController) {
        NavHost(
            navController = navController,
            startDestination = HomeDestination.route,
            modifier = modifier
        ) {
            // Home is the start destination, so it takes no navigateUp callback.
            composable(HomeDestination.route, content = homeDestinationContent)
            // Each callback builds a concrete path such as base route plus "/42" for memberId 42.
            // Navigation matches that path against the route_with_arguments patterns registered
            // below.
            composable(MembersDestination.route) {
                MembersScreen(
                    navigateUp = { navController.controlledNavigateUp() },
                    navigateToSalaries = { memberId ->
                        navController.navigateOnce("${MemberSalariesDestination.route}/$memberId")
                    },
                    navigateToFinanceReport = { memberId ->
                        navController.navigateOnce("${MemberFinanceReportDestination.route}/$memberId")
                    },
                    navigateToTransactions = { memberId ->
                        navController.navigateOnce("${MemberTransactionsDestination.route}/$memberId")
                    },
                    navigateToLeaves = { memberId ->
                        navController.navigateOnce("${MemberLeavesDestination.route}/$memberId")
                    }
                )
            }
            composable(HoursToWorkDestination.route) {
                HoursToWorkScreen(navigateUp = { navController.controlledNavigateUp() })
            }

            // memberIdArg is declared as StringType, so the id segment is kept as a String in the
            // entry's arguments. This lambda does not read the entry and passes only navigateUp.
            composable(
                route = MemberSalariesDestination.route_with_arguments,
                arguments = listOf(navArgument(MemberSalariesDestination.memberIdArg) {
                    type = NavType.StringType
                })
            ) {
                MemberSalariesScreen(
                    navigateUp = { navController.controlledNavigateUp() }
                )
            }
            composable(
                route = MemberFinanceReportDestination.route_with_arguments,
                arguments = listOf(navArgument(MemberFinanceReportDestination.memberIdArg) {
                    type = NavType.StringType
                })
            ) {
                MemberFinanceReportScreen(
                    navigateUp = { navController.controlledNavigateUp() }
                )
            }
            composable(
                route = MemberTransactionsDestination.route_with_arguments,
                arguments = listOf(navArgument(MemberTransactionsDestination.memberIdArg) {
                    type = NavType.StringType
                })
            ) {
                MemberTransactionScreen(
                    navigateUp = { navController.controlledNavigateUp() }
                )
            }
            composable(
                route = MemberLeavesDestination.route_with_arguments,
                arguments = listOf(navArgument(MemberLeavesDestination.memberIdArg) {
                    type = NavType.StringType
                })
            ) {
                MemberLeavesScreen(
                    navigateUp = { navController.controlledNavigateUp() }
                )
            }
            composable(SyncDestination.route) {
                SyncScreen(
                    navigateUp = { navController.controlledNavigateUp() }
                )
            }


        }
    }
}


/** * Navigate up only if a previous screen (back stack entry) exists */
fun NavHostController.controlledNavigateUp() {
    // A null previous entry means the current screen is the only entry on the back stack, so the
    // up action does nothing instead of calling navigateUp there.
    if (previousBackStackEntry != null) {
        navigateUp()
    }
}

/** * Navigate to [route] unless it is already the current destination */
fun NavHostController.navigateOnce(
    route: String,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // The check is an exact string comparison with the current destination's route; when
    // currentDestination is null, currentRoute is null and navigation always proceeds. For
    // example, tapping to "sync" while already on "sync" is a no-op.
    val currentRoute = currentDestination?.route
    if (currentRoute != route) {
        navigate(route, navOptions, navigatorExtras)
    }
}
