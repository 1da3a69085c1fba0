/*
 * Builds animated-visibility content that shows a member's working hours, centered across the
 * given modifier's full width. It reads the hours from the hoursToWork state each time it
 * composes.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkModel
import com.belrolor.talberel.utils.toShortString

internal fun UpsertLeaveHoursText(
    modifier: Modifier,
    hoursToWork: MutableState<HoursToWorkModel?>
): @Composable AnimatedVisibilityScope.() -> Unit {
    return {
        Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center
        ) {
            // The time after the label is toTime, followed by fromTime. A missing model or a
            // missing time shows "00:00" in its place, so a null hoursToWork shows 00:00 on both
            // sides.
            Text(text = "ساعت کاری: ${(hoursToWork.value?.toTime?.toShortString() ?: "00:00")} - ${(hoursToWork.value?.fromTime?.toShortString() ?: "00:00")}",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
