/*
 * Wraps a screen's content in the app's navigation drawer: a permanent side drawer on wide desktop
 * windows and a modal drawer everywhere else. DrawerScreen gathers the identity dialog, the
 * identity repository and the window size class. It forces left-to-right layout for the drawer,
 * restores the caller's direction for the content, and hands the drawer state to the content
 * through LocalDrawerState. CustomModalDrawerSheet reads the current back stack route to mark the
 * selected item and reads LocalIdentityInfo to pick the account items. Its navigation items launch
 * a coroutine that passes the drawer state and controller to a close-then-act helper, and
 * CustomNavigationDrawerItem draws each row, showing its text only while the sheet is extended.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.Error
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.DrawerDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.PermanentNavigationDrawer
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass

import com.belrolor.talberel.LocalIdentityDialogState
import com.belrolor.talberel.LocalIdentityInfo
import com.belrolor.talberel.LocalOriginLayoutDirection
import com.belrolor.talberel.Platform
import com.belrolor.talberel.platform
import com.belrolor.talberel.data.IdentityRepository
import com.belrolor.talberel.ui.HomeDestination
import com.belrolor.talberel.ui.components.dialog.ConfirmLogoutDialog
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.components.dialog.rememberDialogState
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkDestination
import com.belrolor.talberel.ui.member.MemberFinanceReportDestination
import com.belrolor.talberel.ui.member.MemberLeavesDestination
import com.belrolor.talberel.ui.member.MemberSalariesDestination
import com.belrolor.talberel.ui.member.MemberTransactionsDestination
import com.belrolor.talberel.ui.member.MembersDestination
import com.belrolor.talberel.ui.sync.SyncDestination
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tooling.onMouseEntered
import com.belrolor.talberel.ui.tooling.onMouseExited

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import org.koin.compose.currentKoinScope

import unnamed.ScrollbarAdapter

/**
 * Created with no replay and no buffer, so a value emitted while nothing collects is dropped, and
 * a collector that subscribes later starts from its own initial value; DrawerScreen collects it
 * with null as that initial value.
 */
val DrawerScreenScrollBarFlow = MutableSharedFlow<ScrollbarAdapter?>()
/**
 * Defaults to null, so a composable placed outside DrawerScreen reads null and must handle that
 * case.
 */
val LocalDrawerState = compositionLocalOf<DrawerState?> { null }

/**
 * True only for the Desktop platform with an EXPANDED width class, and that case selects the
 * permanent drawer; CustomModalDrawerSheet repeats the same check inline for its width and hover
 * handling, so every copy has to change together.
 */
fun animatedDrawerIsActive(windowSizeClass: WindowSizeClass): Boolean =
    platform == Platform.Desktop
            && windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED

@Composable
fun DrawerScreen(
    navController: NavHostController,
    content: @Composable () -> Unit,
) {
    // One drawer state is shared by the modal drawer, the sheet's close-then-act helpers and
    // LocalDrawerState; the permanent drawer branch does not receive it.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // The double-bang throws during composition if no ancestor provides LocalIdentityDialogState.
    val identityDialogState = LocalIdentityDialogState.current!!
    val koinScope = currentKoinScope()
    // Keyed on the Koin scope, so the repository is fetched again only when the scope instance
    // changes, not on every recomposition.
    val identityRepo: IdentityRepository = remember(koinScope) {
        koinScope.get()
    }
    val logoutDialog = rememberDialogState(initialShowing = false)

    val windowClass = currentWindowAdaptiveInfo().windowSizeClass
    // Starts at null and then follows whatever adapter the current screen emits into
    // DrawerScreenScrollBarFlow.
    val scrollbarAdapter by DrawerScreenScrollBarFlow.collectAsStateWithLifecycle(null)

    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    // Reset the scrollbar whenever the destination changes
    LaunchedEffect(currentBackStackEntry) { DrawerScreenScrollBarFlow.emit(null) }

    // The drawer is laid out left to right; the original direction is kept for the content
    val layoutDirection = LocalLayoutDirection.current
    // Only the drawer and content are wrapped here; the logout dialog below sits outside this
    // provider and so keeps the caller's layout direction.
    CompositionLocalProvider(
        LocalOriginLayoutDirection provides layoutDirection,
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        // Built once and passed to either drawer variant, so both branches show identical items.
        val drawerContent: @Composable () -> Unit = {
            CustomModalDrawerSheet(
                navController = navController,
                identityDialog = identityDialogState,
                logoutDialog = logoutDialog,
                drawerState = drawerState,
            )
        }
        // Re-provides the original direction read back from LocalOriginLayoutDirection, undoing
        // the forced Ltr for the screen itself, and exposes the drawer state so screens can open
        // or close it.
        val screenContent: @Composable () -> Unit = {
            CompositionLocalProvider(
                LocalDrawerState provides drawerState,
                LocalLayoutDirection provides LocalOriginLayoutDirection.current,
            ) {
                content()
            }
        }
        // Evaluated on every recomposition, so resizing a desktop window across the EXPANDED
        // boundary swaps the permanent and modal drawers.
        if (animatedDrawerIsActive(windowClass))
            PermanentNavigationDrawer(drawerContent = drawerContent, content = screenContent)
        else
            ModalNavigationDrawer(
                drawerContent = drawerContent,
                drawerState = drawerState,
                content = screenContent
            )
    }

    // The identity is cleared on Dispatchers.IO, so the DataStore write runs off the main
    // thread.
    ConfirmLogoutDialog(state = logoutDialog, onConfirm = {
        scope.launch(Dispatchers.IO) { identityRepo.clear() }
    })
}

/**
 * Fills whichever drawer DrawerScreen chose, and is also where the sheet width changes between a
 * collapsed rail and a full list.
 */
@Composable
private fun CustomModalDrawerSheet(
    navController: NavHostController,
    identityDialog: DialogState,
    logoutDialog: DialogState,
    drawerState: DrawerState,
    containerColor: Color = DrawerDefaults.modalContainerColor,
) {
    val info = LocalIdentityInfo.current
    val scope = rememberCoroutineScope()
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    // Keyed on the size class, so crossing a width boundary resets the flag: false (collapsed) on
    // wide desktop windows, true (extended) everywhere else.
    var extended by remember(windowSizeClass) {
        mutableStateOf(
            !(platform == Platform.Desktop && windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED)
        )
    }
    // Animates between the two widths when the flag flips, for example from 64.dp to 300.dp when
    // the pointer enters on desktop.
    val width by animateDpAsState(if (extended) 300.dp else 64.dp)
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    ModalDrawerSheet(
        modifier = Modifier
            .width(width)
            .let {
                // On wide desktop windows the drawer expands while hovered
                if (platform == Platform.Desktop && windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED)
                    it.onMouseEntered { extended = true }.onMouseExited { extended = false } else it
            },
        drawerShape = RectangleShape,
        drawerContainerColor = containerColor
    ) {
        // The column scrolls, so a short window still reaches the account items at the bottom.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    vertical = if (platform == Platform.Desktop) 0.dp else Dimen.padding_large
                )
                .verticalScroll(scrollState),
        ) {
            // The full route string, compared exactly for home, hours-to-work and sync; a null
            // entry gives null, so none of those items is selected.
            val name = currentBackStackEntry?.destination?.route
            CustomNavigationDrawerItem(
                extended = extended,
                selected = name == HomeDestination.route,
                icon = Icons.Outlined.Home,
                label = "خانه",
                onClick = {
                    scope.launch {
                        closeDrawerThenPopToHome(drawerState, navController)
                    }
                },
            )

            // Compares only the text before the first slash, so parameterised member routes still
            // select this item; a route such as "x/{id}" is reduced to "x" before the lookup, and
            // a null route yields false.
            val selectedInMember =
                listOf(
                    MembersDestination.route, MemberSalariesDestination.route,
                    MemberLeavesDestination.route, MemberFinanceReportDestination.route,
                    MemberTransactionsDestination.route
                ).contains(
                    currentBackStackEntry?.destination?.route?.split("/")?.first()
                )
            CustomNavigationDrawerItem(
                extended = extended,
                selected = selectedInMember,
                icon = Icons.Outlined.Person,
                label = "اعضا",
                onClick = {
                    scope.launch {
                        closeDrawerThenNavigateToMembers(drawerState, navController)
                    }
                },
            )

            CustomNavigationDrawerItem(
                extended = extended,
                selected = name == HoursToWorkDestination.route,
                icon = Icons.Outlined.Timer,
                label = "ساعت کاری",
                onClick = {
                    scope.launch {
                        closeDrawerThenNavigateToHoursToWork(drawerState, navController)
                    }
                },
            )

            // Sync is offered only when an identity exists, has a non-blank user name and has not
            // expired.
            if (info != null && info.userName.isNotBlank() && !info.isExpired)
                CustomNavigationDrawerItem(
                    extended = extended,
                    selected = name == SyncDestination.route,
                    icon = Icons.Outlined.Sync,
                    label = "همگام سازی",
                    onClick = {
                        scope.launch {
                            closeDrawerThenNavigateToSync(drawerState, navController)
                        }
                    },
                )

            Spacer(modifier = Modifier.weight(1f))

            // The bottom section depends on the same identity: an expired login gets a re-login
            // item, a valid one shows the name plus a logout item, and no identity shows the
            // sign-in item.
            if (info != null && info.userName.isNotBlank()) {
                if (info.isExpired)
                    // Unlike the plain user-name item, whose click does nothing, this one closes
                    // the drawer through the helper and then shows the identity dialog.
                    CustomNavigationDrawerItem(
                        extended = extended,
                        selected = false,
                        icon = Icons.Outlined.Error,
                        label = "نیاز به ورود مجدد دارید",
                        onClick = {
                            scope.launch {
                                closeDrawerThenShowIdentityDialog(drawerState, identityDialog)
                            }
                        },
                    )
                else
                    CustomNavigationDrawerItem(
                        extended = extended,
                        selected = false,
                        icon = Icons.Outlined.Person,
                        label = info.userName,
                        onClick = {},
                    )

                // Opens the confirmation dialog directly without closing the drawer; the actual
                // clearing happens in DrawerScreen's onConfirm.
                CustomNavigationDrawerItem(
                    extended = extended,
                    selected = false,
                    icon = Icons.AutoMirrored.Outlined.Logout,
                    label = "خروج از حساب",
                    onClick = { logoutDialog.show() },
                )
            } else {
                // Reached when the identity is null or its user name is blank.
                CustomNavigationDrawerItem(
                    extended = extended,
                    selected = false,
                    icon = Icons.AutoMirrored.Default.Login,
                    label = "ورود - ثبت نام",
                    onClick = {
                        scope.launch {
                            closeDrawerThenShowIdentityDialogToSignIn(drawerState, identityDialog)
                        }
                    },
                )
            }
        }
    }
}

/**
 * Draws one fixed-height, full-width row whose background, icon tint and text color all come from
 * the same selected flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomNavigationDrawerItem(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    extended: Boolean,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit)? = null,
) {
    // Only the selected colors are overridden; unselected colors keep the Material defaults.
    val colors = NavigationDrawerItemDefaults.colors(
        selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
        selectedIconColor = MaterialTheme.colorScheme.onPrimaryContainer,
        selectedTextColor = MaterialTheme.colorScheme.onPrimaryContainer,
    )
    // The 64.dp row height matches the collapsed sheet width, and the Tab role is set for
    // accessibility services.
    Surface(
        selected = selected,
        onClick = onClick,
        modifier = modifier
            .semantics { role = Role.Tab }
            .height(64.dp)
            .fillMaxWidth(),
        shape = RectangleShape,
        color = colors.containerColor(selected).value,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = Dimen.padding_large),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label doubles as the content description, so items stay described even when
            // collapsed and the text is hidden.
            Icon(
                imageVector = icon,
                contentDescription = label,
                tint = colors.iconColor(selected).value
            )
            // Collapsed rows show only the icon; the optional trailing content is hidden together
            // with the text.
            if (extended) {
                Spacer(modifier = Modifier.width(Dimen.padding_large))
                Text(
                    text = label,
                    color = colors.textColor(selected).value,
                    modifier = Modifier.weight(1f)
                )
                content?.invoke()
            }
        }
    }
}
