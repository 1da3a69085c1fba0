/*
 * Renders one item of an adaptive list as a card body. First comes a wrapping row of
 * header-over-value blocks, then, when there are any, a row of the item's action buttons packed at
 * the end. headers, headerAlignments and cells are parallel lists matched by index, so
 * headerAlignments needs an entry for every header index.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belrolor.talberel.ui.theme.Dimen

/**
 * One card's content: each header visible in cards over its cell text, two narrow ones to a line,
 * then the item's action buttons at the end.
 */
@Composable
fun <T> AdaptiveListCardRow(
    actionButtons: List<@Composable (item: T) -> AdaptiveListActionButton>?,
    cells: List<AdaptiveListCell<T>?>,
    headers: List<AdaptiveListHeader>,
    headerAlignments: List<Alignment.Horizontal>,
    item: T,
) {
    // FlowRow wraps its children: half-width blocks sit two to a line, and a full-width block
    // takes a line of its own.
    FlowRow(Modifier.fillMaxWidth()) {
        // Hidden headers still use up their index, so cells and alignments stay matched to headers
        // rather than to visible blocks.
        headers.forEachIndexed { index, header ->
            if (header.isVisibleInCard) {
                Column(
                    modifier = Modifier.fillMaxWidth(if (header.fillMaxWidthInCard) 1f else 0.5f),
                    horizontalAlignment = headerAlignments[index]
                ) {
                    val icon = header.icon
                    // An icon, when set, takes the place of the title text.
                    if (icon != null) icon() else Text(header.title, style = MaterialTheme.typography.labelMedium)
                    // getOrNull lets cells be shorter than headers. A missing or null cell shows
                    // only the header, with no value line.
                    cells.getOrNull(index)?.let { cell ->
                        Text(cell(item), style = header.subItemsStyle ?: LocalTextStyle.current)
                    }
                }
            }
        }
    }
    // A null or empty actionButtons list skips the whole button row.
    if (!actionButtons.isNullOrEmpty()) {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimen.padding_small, Alignment.End)
        ) {
            // Each factory is called with this item to build the button, and the result is then
            // drawn.
            actionButtons.forEach { AdaptiveListActionButtonContent(it(item)) }
        }
    }
}
