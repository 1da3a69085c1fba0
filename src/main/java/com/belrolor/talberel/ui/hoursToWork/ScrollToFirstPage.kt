/*
 * Animates a pager back to page 0, suspending while it scrolls.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToFirstPage(
    pagerState: PagerState,
) {
    pagerState.animateScrollToPage(
        page = 0,
    )
}
