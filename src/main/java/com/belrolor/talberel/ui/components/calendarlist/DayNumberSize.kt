/*
 * Sets the produced Dp state to the day-number size, taken from the box's smaller side.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

suspend fun ProduceStateScope<Dp>.dayNumberSize(boxScope: BoxWithConstraintsScope) {
    // For example, a 330 x 600 dp box gives 330 / 11 = 30 dp.
    value = (minOf(boxScope.maxWidth, boxScope.maxHeight).value / 11).dp
}
