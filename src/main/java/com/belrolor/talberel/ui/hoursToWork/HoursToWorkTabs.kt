/*
 * Shows two tabs bound to a pager. A tab is shown as selected when the pager's current page equals
 * its index, 0 or 1. Tapping a tab launches a coroutine in the given scope that animates the pager
 * to that page. Both labels share one bold title style and colour and differ only in their string
 * resource.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import talberel.composeapp.generated.resources.Res
import talberel.composeapp.generated.resources.page_one_data_label
import talberel.composeapp.generated.resources.page_two_data_label
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/**
 * Needs a scope because animateScrollToPage suspends and cannot be called directly from onClick.
 */
internal class HoursToWorkTabs(private val pagerState: PagerState, private val scope: CoroutineScope) {
    @Composable
    fun Content() {
        Tab(
            selected = pagerState.currentPage == 0,
            onClick = {
                scope.launch {
                    pagerState.animateScrollToPage(0)
                }
            },
            text = {
                Text(
                    text = stringResource(resource = Res.string.page_one_data_label),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }
        )
        // This tab maps to page 1, so a pager with more pages selects neither tab on pages beyond
        // 1.
        Tab(
            selected = pagerState.currentPage == 1,
            onClick = {
                scope.launch { pagerState.animateScrollToPage(1) }
            },
            text = {
                Text(
                    text = stringResource(resource = Res.string.page_two_data_label),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }
        )
    }
}
