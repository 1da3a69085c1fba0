/*
 * Shows the today button at the vertical center of the start edge of an outer box, inside an
 * animated-visibility scope, and passes its clicks to goToday.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belrolor.talberel.ui.components.buttons.TodayButton

@Composable
fun AnimatedVisibilityScope.TodayButtonSlot(boxScope: BoxScope, goToday: () -> Unit) =
    TodayButton(boxScope.run {
        // align is only available in BoxScope, so the modifier is built inside the passed box
        // scope.
        Modifier.align(Alignment.CenterStart)
    }, remember { { goToday() } })
