/*
 * Renders one calendar day as a round, clickable cell that shows the day-of-month number inside a
 * Row. Each cell takes an equal weight share of the row, capped at 52dp. When the day is selected,
 * a filled circle grows from the center behind the number. The text colour shows whether the day
 * is disabled, selected or today.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.belrolor.talberel.utils.getDayOfMonth
import com.belrolor.talberel.utils.now

import kotlinx.datetime.LocalDate

@Composable
fun RowScope.DayView(
    toShowDay: LocalDate,
    onClick: (LocalDate) -> Unit,
    isSelected: Boolean = false,
    isDisabled: Boolean = false,
    customSize: Dp? = null,
    modifier: Modifier = Modifier
) {
    val isToday = now().date == toShowDay
    val maxSize: Dp = 52.dp

    // Branch order sets priority, so a disabled day stays gray even when it is selected or is
    // today.
    val textColor =
        when {
            isDisabled -> Color.Gray
            isSelected -> MaterialTheme.colorScheme.onPrimaryContainer
            !isSelected && isToday -> MaterialTheme.colorScheme.primary
            else -> Color.Unspecified
        }

    val bgColor = MaterialTheme.colorScheme.primaryContainer

    // The value moves toward 1 on selection and back toward 0 on deselection, but the draw block
    // only paints while isSelected is true.
    val animatedCircleProgress = animateFloatAsState(
        targetValue = if (isSelected) 1f else 0f,
        label = "selected box scale"
    )

    // weight needs the RowScope receiver; wrapContentSize then centres the cell in its slot, and
    // sizeIn caps both sides at maxSize.
    val sizeModifier =
        modifier
            .weight(1f)
            .wrapContentSize()
            .sizeIn(maxWidth = maxSize, maxHeight = maxSize)

    // size comes after sizeIn, so customSize is clamped by the 52dp cap: 40dp gives a 40dp cell,
    // 60dp gives 52dp.
    Box(
        modifier = (if (customSize != null) sizeModifier.size(customSize) else sizeModifier)
            .clip(CircleShape)
            .drawBehind {
                // Selection circle grows from the center as the animation progresses
                if (isSelected) {
                    // For a 52dp cell at progress 0.5, the radius is 52 / 2 × 0.5 = 13dp.
                    drawCircle(
                        color = bgColor,
                        radius = size.minDimension / 2 * animatedCircleProgress.value
                    )
                }
            }
            .graphicsLayer(shape = CircleShape)
            .clickable(onClick = { onClick(toShowDay) })
            .wrapContentSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier,
            text = toShowDay.getDayOfMonth().toString(),
            color = textColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
