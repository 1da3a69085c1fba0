/*
 * Lays out a 220dp-tall time picker row with an hour pager, a bold colon and a minute pager, and
 * draws two gray lines framing the middle band. Both pagers read the same MutableState<LocalTime>
 * and write to it. Finishing the hour pager turns on the minute edit-mode flag, and choosing a
 * minute turns it off again.
 */
package com.belrolor.talberel.ui.components.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.datetime.LocalTime
import kotlinx.datetime.format.char

internal class TimePickerDialogRowContent(
    private val currentSelectedTime: MutableState<LocalTime>,
    private val minutesEditModeIsOn: MutableState<Boolean>
): @Composable () -> Unit{
    @Composable
    override fun invoke() {

        Row(
            modifier = Modifier
                .height(220.dp)
                .drawBehind {
                    // Two horizontal lines framing the centered (selected) row of the pagers
                    val width = size.width
                    val height = size.height
                    // The framed band is one fifth of the row height. At 220dp that gives a 44dp
                    // band, with lines at 88dp and 132dp from the top.
                    val bandHeight = height / 5
                    val halfBandHeight = bandHeight / 2
                    drawLine(
                        Color.Gray,
                        Offset(0f, height / 2 - halfBandHeight),
                        Offset(width, height / 2 - halfBandHeight)
                    )
                    drawLine(
                        Color.Gray,
                        Offset(0f, height / 2 + halfBandHeight),
                        Offset(width, height / 2 + halfBandHeight)
                    )
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Hour changes are applied by formatting and then parsing text. Both fields are
            // zero-padded because the format's hour() and minute() take two digits: hour 7 with
            // minute 5 becomes "07:05".
            HoursVerticalPager(
                modifier = Modifier.weight(1f),
                time = currentSelectedTime.value,
                onDone = { minutesEditModeIsOn.value = true },
                onHourChanged = {
                    val format = LocalTime.Format {
                        hour()
                        char(':')
                        minute()
                    }
                    currentSelectedTime.value = LocalTime.parse(
                        "${it.toString().padStart(2, '0')}:${currentSelectedTime.value.minute.toString().padStart(2, '0')}",
                        format
                    )
                }
            )
            Text(
                ":",
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
            )
            // A minute change keeps the current hour and then clears the edit-mode flag that
            // onDone set.
            MinutesVerticalPager(
                modifier = Modifier.weight(1f),
                time = currentSelectedTime.value,
                enableEditMode = minutesEditModeIsOn.value,
                onMinuteChanged = {
                    currentSelectedTime.value = LocalTime(currentSelectedTime.value.hour, it)
                    minutesEditModeIsOn.value = false
                }
            )
        }
    }

}
