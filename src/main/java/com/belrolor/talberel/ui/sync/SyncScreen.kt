/*
 * Shows a screen of year chips where a tap starts a sync for that year, plus a blocking progress
 * dialog and error snackbars. SyncScreen reads the synced years, the sync status and a stream of
 * error messages from SyncViewModel. A chip tap calls sync, and when the status becomes
 * Processing, SynchronizationDialog opens. The dialog's content then follows the status until the
 * user closes it. The dialog's open flag lives in a DialogState that SyncScreen keeps and passes
 * down, so the effect opens it and the dialog's own buttons hide it.
 */
package com.belrolor.talberel.ui.sync

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import com.belrolor.talberel.services.SyncStatus
import com.belrolor.talberel.ui.components.DefaultTopAppBar
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.components.dialog.rememberDialogState
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.utils.getYear
import com.belrolor.talberel.utils.now
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SyncScreen(
    navigateUp: () -> Unit,
    model: SyncViewModel = koinViewModel<SyncViewModel>(),
    modifier: Modifier = Modifier,
) {
    // Collected with lifecycle awareness, so collection pauses while the screen is below the
    // started state. The list decides which chips appear selected.
    val syncedYears by model.syncedYears.collectAsStateWithLifecycle()
    // Starts hidden. Only the status effect below opens it, and only the dialog's content hides
    // it.
    val syncDialogState = rememberDialogState(false)

    val errorSnackbarHostState = remember { SnackbarHostState() }

    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass

    // Keyed on the status, so the effect reruns on every status change. Only a change to
    // Processing opens the dialog, and no branch here hides it, so the result stays visible after
    // Successful or Failure until the user closes it.
    LaunchedEffect(model.syncStatus) {
        if (model.syncStatus == SyncStatus.Processing) {
            syncDialogState.show()
        }
    }

    // Keyed on the view model, so one collector runs for that instance. collectLatest cancels a
    // pending showSnackbar when a newer message arrives, which dismisses the older snackbar in
    // favour of the newest one.
    LaunchedEffect(model) {
        model.errorMessages.collectLatest {
            errorSnackbarHostState.showErrorMessage(it)
        }
    }

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .imePadding(),
        topBar = {
            DefaultTopAppBar(
                title = { syncTopBarTitle(windowSizeClass) },
                canNavigateBack = true,
                onNavigateBackClick = navigateUp,
            )
        },
        snackbarHost = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SnackbarHost(
                    hostState = errorSnackbarHostState,
                    modifier = Modifier.zIndex(4f),
                    snackbar = syncSnackbar(),
                )
            }
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopCenter
        ) {
            // Chips wrap into centred rows, and the container scrolls vertically because fifty
            // chips may not fit the height.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimen.padding_large)
                    .verticalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.spacedBy(Dimen.padding_medium),
            ) {
                SyncedYearItems(model, syncedYears)
            }

            // Sits in the same Box as the chips but draws nothing unless its state is showing.
            SynchronizationDialog(
                state = syncDialogState,
                status = model.syncStatus,
            )
        }

    }
}

@Composable
fun SynchronizationDialog(
    state: DialogState,
    status: SyncStatus,
    modifier: Modifier = Modifier,
) {
    if (state.isShowing) {
        // onDismissRequest is wired, but back press and outside taps are turned off, so neither of
        // those triggers it.
        BasicAlertDialog(
            onDismissRequest = state::hide,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            )
        ) {

            // Animates between contents whenever the status changes, for example from the spinner
            // to the success message.
            AnimatedContent(
                targetState = status,
            ) {
                SyncStatusContent(modifier, state, it)
            }
        }
    }
}

@Composable
private fun syncTopBarTitle(windowSizeClass: WindowSizeClass) {
    // Compact widths get the smaller title style, and every wider class gets the larger one.
    Text(
        text = "همگام سازی",
        style = if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
            MaterialTheme.typography.titleMedium
        } else {
            MaterialTheme.typography.titleLarge
        }
    )
}

/**
 * Returns the slot lambda instead of being composable itself, so it can be passed as the
 * SnackbarHost's snackbar parameter. Every message from that host gets the error container
 * colours.
 */
private fun syncSnackbar(): @Composable (SnackbarData) -> Unit = { data ->
    Snackbar(
        snackbarData = data,
        modifier = Modifier.padding(Dimen.padding_medium),
        shape = RoundedCornerShape(Dimen.corner_large),
        containerColor = MaterialTheme.colorScheme.errorContainer,
        contentColor = MaterialTheme.colorScheme.onErrorContainer,
    )
}

private suspend fun SnackbarHostState.showErrorMessage(message: String) {
    // Suspends until the snackbar is dismissed or times out, or until the collecting coroutine is
    // cancelled.
    showSnackbar(message = message, withDismissAction = true)
}

/**
 * The current Jalali year and the 49 before it, as in YearFilteringRow. Synced years are shown
 * selected, and a tap fetches that year from the server.
 */
@Composable
private fun SyncedYearItems(model: SyncViewModel, syncedYears: List<Int>) {
    // Read on each recomposition. For a current year of 1403 the chips run 1403, 1402 and so on
    // down to 1354, newest first. Selection comes only from syncedYears, so a tap does not toggle
    // a chip locally. It calls sync even for a year that is already synced.
    val year = now().date.getYear()
    (0 until 50).map { year - it }.forEach { item ->
        FilterChip(
            selected = item in syncedYears,
            onClick = { model.sync(item) },
            label = { Text(text = item.toString()) },
            modifier = Modifier.padding(horizontal = Dimen.padding_small),
        )
    }
}

/**
 * A spinner while processing; the result with a close button once done, since the dialog has no
 * other way to close.
 */
@Composable
private fun SyncStatusContent(modifier: Modifier, state: DialogState, status: SyncStatus) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(Dimen.corner_x_large))
            .background(MaterialTheme.colorScheme.surface)
            .padding(Dimen.padding_large),
        verticalArrangement = Arrangement.spacedBy(Dimen.padding_medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (status) {
            // None shares the spinner with Processing, so an open dialog whose status is None
            // still reads as syncing.
            SyncStatus.None, SyncStatus.Processing -> {
                CircularProgressIndicator()
                Text(text = "در حال همگام سازی")
            }
            // Both final states offer a button that only hides the dialog state and leaves the
            // status as it is. The next change to Processing reopens the dialog through the effect
            // in SyncScreen.
            SyncStatus.Successful -> {
                Text(text = "همگام سازی با موفقیت انجام شد")
                TextButton(onClick = state::hide) { Text(text = "بستن") }
            }
            SyncStatus.Failure -> {
                Text(text = "همگام سازی با خطا مواجه شد", color = MaterialTheme.colorScheme.error)
                TextButton(onClick = state::hide) { Text(text = "بستن") }
            }
        }
    }
}
