/*
 * Draws one round toggle chip for each weekday in a flow row, reading and writing the model's
 * daysOfWeek collection. Each chip is filled with the tertiary colour when its day is in the
 * collection and left transparent with an outline when it is not. A click adds or removes that
 * day, but the last selected day cannot be removed.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.utils.NUMBER_OF_WEEK_DAYS
import com.belrolor.talberel.utils.getDayOfWeekShortName
import com.belrolor.talberel.utils.indexToDayOfWeek
import org.jetbrains.compose.resources.stringResource

/**
 * The opt-in is needed because FlowRowScope, the receiver of Content, is marked with
 * ExperimentalLayoutApi.
 */
@OptIn(ExperimentalLayoutApi::class)
internal class HoursToWorkDayChips(private val model: HoursToWorkModel) {
    @Composable
    fun FlowRowScope.Content() {
        // The raw index picks the short-name label, while the converted dayOfWeek is what gets
        // stored in and looked up in the model.
        for (day in 0 until NUMBER_OF_WEEK_DAYS) {
            val dayOfWeek = indexToDayOfWeek(day)
            // The click handler below reuses this value, captured when the chip was composed, to
            // choose between removing and adding the day.
            val shouldTick = model.daysOfWeek.contains(dayOfWeek)
            Box(
                modifier = Modifier
                    .size(Dimen.width_x_small)
                    .clip(RoundedCornerShape(Dimen.width_x_small / 2))
                    .clickable {
                        // The last remaining selected day cannot be deselected
                        if (model.daysOfWeek.size != 1 || model.daysOfWeek.first() != dayOfWeek) {
                            // Reached unless this day is the only one selected. The size check
                            // short-circuits, so first() runs only on a one-element collection.
                            // For example, with {MON} selected, tapping MON does nothing and
                            // tapping TUE gives {MON, TUE}.
                            if (shouldTick) {
                                model.daysOfWeek.remove(dayOfWeek)
                            } else {
                                model.daysOfWeek.add(dayOfWeek)
                            }
                        }
                    }
                    .background(color = if (shouldTick) MaterialTheme.colorScheme.tertiary else Color.Transparent)
                    .border(
                        width = 1.dp,
                        MaterialTheme.colorScheme.tertiary,
                        RoundedCornerShape(Dimen.width_x_small / 2)
                    ),
                contentAlignment = Alignment.Center,
                content = {
                    Text(
                        text = stringResource(getDayOfWeekShortName(day)),
                        color = if (shouldTick) MaterialTheme.colorScheme.onTertiary else MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            )
        }
    }
}
