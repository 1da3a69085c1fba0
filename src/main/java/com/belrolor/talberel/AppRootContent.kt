/*
 * Builds the app's root composable. It injects the identity repository and the sync service, and
 * starts one sync when root enters composition. It then wraps the navigation host and the identity
 * dialog in composition locals that set a Persian calendar, right-to-left layout, the current
 * identity and a shared dialog state. AppRootScreen only invokes root, and root passes
 * navHostAndIdentityDialog as the provider's content, so the dialog finds its state there.
 */
package com.belrolor.talberel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import com.belrolor.talberel.data.IdentityRepository
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.ui.components.dialog.rememberDialogState
import com.belrolor.talberel.ui.identity.IdentityDialog
import com.belrolor.talberel.ui.navigation.TalberelNavHost
import org.koin.compose.koinInject

/**
 * Entry composable; it delegates to root and adds no state of its own.
 */
@Composable
fun AppRootScreen() = AppRootContent.root()

object AppRootContent {
    /**
     * IdentityDialog's !! relies on running inside root's provider, which supplies
     * LocalIdentityDialogState; outside it the value is null and this throws.
     */
    @JvmField
    val navHostAndIdentityDialog: @Composable () -> Unit = {

        TalberelNavHost(
            navController = rememberNavController(),
            modifier = Modifier
                .background(color = MaterialTheme.colorScheme.background)
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(
                        sides = WindowInsetsSides.Horizontal
                    )
                )
        )
        IdentityDialog(state = LocalIdentityDialogState.current!!)
    }

    // Identity starts as null until the repository flow emits, and collection pauses while the
    // lifecycle is below STARTED, so LocalIdentityInfo can be null here.
    @JvmField
    val root: @Composable () -> Unit = {

        val identityRepository = koinInject<IdentityRepository>()
        val identityInfo by identityRepository.get().collectAsStateWithLifecycle(initialValue = null)
        val syncService = koinInject<SyncService>()

        LaunchedEffect(Unit) {
            // Keyed on Unit, so sync runs once each time root enters composition, not again when
            // identityInfo updates cause a recomposition.
            syncService.sync()
        }
        CompositionLocalProvider(
            LocalCalendarType provides CalendarType.Persian,
            LocalLayoutDirection provides LayoutDirection.Rtl,
            LocalIdentityInfo provides identityInfo,
            LocalIdentityDialogState provides rememberDialogState(false),
            content = navHostAndIdentityDialog
        )
    }

}
