/*
 * Lays out a list of items either as a table or as a grid of cards, picking the layout by
 * platform. Both layouts take the same items, headers, per-column cell lambdas and optional
 * action-button lambdas, and cells are paired with headers by index. The table wraps a LazyColumn
 * in a horizontally scrolling Box and builds its rows through adaptiveListTableContent. The card
 * layout passes a remembered AdaptiveListCardGridContent lambda to a LazyVerticalGrid.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrolor.talberel.Platform
import com.belrolor.talberel.getPlatform
import com.belrolor.talberel.ui.theme.Dimen
import unnamed.rememberScrollbarAdapter

// Shows a scrollable table on desktop and a grid of cards elsewhere.
@Composable
fun <T> AdaptiveList(
    items: List<T>,
    headers: List<AdaptiveListHeader>,
    cells: List<@Composable (item: T) -> String>,
    userScrollEnabled: Boolean = true,
    showHeaders: Boolean = false,
    actionButtons: List<@Composable (item: T) -> AdaptiveListActionButton>? = null,
    weight: Float = 2f,
    modifier: Modifier = Modifier
) {
    // Only Platform.Desktop gets the table and every other platform gets cards, so weight reaches
    // only the table.
    if (getPlatform() == Platform.Desktop) {
        AdaptiveListTable(
            items = items,
            headers = headers,
            cells = cells,
            userScrollEnabled = userScrollEnabled,
            showHeaders = showHeaders,
            actionButtons = actionButtons,
            weight = weight,
            modifier = modifier
        )

    } else {
        // The card layout takes no weight, so a caller's weight has no effect here.
        AdaptiveListCard(
            items = items,
            headers = headers,
            cells = cells,
            userScrollEnabled = userScrollEnabled,
            showHeaders = showHeaders,
            actionButtons = actionButtons,
            modifier = modifier
        )
    }
}

/**
 * The caller's modifier goes to the inner LazyColumn, not to the scrolling Box, which always
 * starts from a bare Modifier.
 */
@Composable
private fun <T> AdaptiveListTable(
    items: List<T>,
    headers: List<AdaptiveListHeader>,
    cells: List<@Composable (item: T) -> String>,
    userScrollEnabled: Boolean = true,
    showHeaders: Boolean = false,
    actionButtons: List<@Composable (item: T) -> AdaptiveListActionButton>? = null,
    weight: Float = 2f,
    modifier: Modifier = Modifier
) {
    // One scroll state drives both the Box's horizontal scroll and the scrollbar adapter, so the
    // two stay in step.
    val scrollState = rememberScrollState()
    val adapter = rememberScrollbarAdapter(scrollState)
    val coroutineScope = rememberCoroutineScope()
    // Because the key is Unit, the effect starts once when this enters composition and is disposed
    // only when it leaves. Recomposition does not restart it.
    DisposableEffect(
        Unit, AdaptiveListTableEffect<T>(coroutineScope, adapter)
    )
    Box(
        modifier = Modifier
            .horizontalScroll(scrollState)
            .padding(bottom = Dimen.padding_medium),
    ) {
        // The row builder is rebuilt only when one of these six inputs stops comparing equal. A
        // caller that passes new lambda lists on each recomposition therefore rebuilds it every
        // time.
        val content = remember(showHeaders, headers, actionButtons, items, cells, weight) {
            adaptiveListTableContent(items, showHeaders, headers, actionButtons, weight, cells)
        }
        LazyColumn(
            modifier = modifier,
            userScrollEnabled = userScrollEnabled,
            content = content
        )
    }
}

@Composable
private fun <T> AdaptiveListCard(
    items: List<T>,
    headers: List<AdaptiveListHeader>,
    cells: List<@Composable (item: T) -> String>,
    userScrollEnabled: Boolean = true,
    showHeaders: Boolean = false,
    actionButtons: List<@Composable (item: T) -> AdaptiveListActionButton>? = null,
    modifier: Modifier = Modifier
) {
    // Adaptive fits as many columns as the width allows, each at least 380dp wide. For example,
    // about 800dp of width gives two columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(380.dp),
        modifier = modifier.padding(Dimen.padding_small),
        verticalArrangement = Arrangement.spacedBy(Dimen.padding_small),
        horizontalArrangement = Arrangement.spacedBy(Dimen.padding_small),
        userScrollEnabled = userScrollEnabled,
        content = remember(headers, items, actionButtons, cells) {
            // This is remembered on the same inputs the grid content uses, so the grid content is
            // rebuilt only when one of them changes.
            AdaptiveListCardGridContent(headers, items, actionButtons, cells)

        },
    )
}

/**
 * Desktop table rows: the header row when showHeaders is set, then one row per item with its cells
 * and its action buttons; each column takes its header's weight and the buttons take weight.
 */
private fun <T> adaptiveListTableContent(
    items: List<T>,
    showHeaders: Boolean,
    headers: List<AdaptiveListHeader>,
    actionButtons: List<@Composable (item: T) -> AdaptiveListActionButton>?,
    weight: Float,
    cells: List<@Composable (item: T) -> String>,
): LazyListScope.() -> Unit = {
    if (showHeaders) {
        // The header row is a plain lazy item, so it scrolls away with the rows instead of staying
        // pinned.
        item {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                headers.forEach { header ->
                    Box(Modifier.weight(header.weight)) {
                        // Copying icon into a local lets the null check smart-cast it. When an
                        // icon is present, it replaces the title.
                        val icon = header.icon
                        if (icon != null) icon() else Text(header.title)
                    }
                }
                // This empty slot has the same weight as the button column, which keeps the header
                // columns lined up with the cells below.
                if (actionButtons != null) Spacer(Modifier.weight(weight))
            }
        }
    }
    items(items) { item ->
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Each cell reads headers[index], so headers needs at least as many entries as cells.
            // Otherwise the row throws IndexOutOfBoundsException.
            cells.forEachIndexed { index, cell ->
                Text(
                    cell(item),
                    Modifier.weight(headers[index].weight),
                    style = headers[index].subItemsStyle ?: LocalTextStyle.current
                )
            }
            if (actionButtons != null) {
                // All of an item's buttons share this single weighted slot instead of each taking
                // its own weight.
                Row(Modifier.weight(weight)) {
                    // Each lambda is called per item to build that item's button description,
                    // which is then drawn.
                    actionButtons.forEach { AdaptiveListActionButtonContent(it(item)) }
                }
            }
        }
    }
}
