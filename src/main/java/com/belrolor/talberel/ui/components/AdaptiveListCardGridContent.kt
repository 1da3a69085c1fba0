/*
 * Fills a lazy grid with one full-width card per item, and each card is drawn by
 * AdaptiveListCardRow. The header alignments are worked out once for each invoke call, and every
 * card then reuses the same list. Because of this, the same header has the same alignment in every
 * card. The type is itself a function of LazyGridScope, so it can be passed wherever a grid
 * content lambda is expected.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class AdaptiveListCardGridContent<T>(private val headers: List<AdaptiveListHeader>,
                                     private val items: List<T>,
                                     private val actionButtons: List<@Composable (item: T) -> AdaptiveListActionButton>?,
                                     private val cells: List<AdaptiveListCell<T>?>) :
    ((LazyGridScope) -> Unit) {
    override fun invoke(lazyGridScope: LazyGridScope) = with(lazyGridScope) {
        // Headers that don't fill the card width alternate between start and end alignment
        var placeTextAtStart = true
        // Gives one alignment per header, in header order. Full-width headers do not flip the
        // toggle, so flags [false, true, false, false] give Start, CenterHorizontally, End, Start.
        val headerAlignments = headers.map {
            if (it.fillMaxWidthInCard)
                Alignment.CenterHorizontally
            else if (placeTextAtStart) {
                placeTextAtStart = false
                Alignment.Start
            } else {
                placeTextAtStart = true
                Alignment.End
            }
        }
        // Adds one grid entry per item, and the index is ignored. An empty items list adds no
        // cards.
        itemsIndexed(items) { _, item ->
            Box(Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart) {
                Card(Modifier.fillMaxWidth()) {
                    AdaptiveListCardRow(actionButtons, cells, headers, headerAlignments, item)
                }
            }
        }
    }
}
