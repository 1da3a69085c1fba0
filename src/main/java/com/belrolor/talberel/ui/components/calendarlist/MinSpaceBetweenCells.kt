/*
 * Sets the produced Dp state to the minimum gap between calendar cells, taken from the box's
 * smaller side.
 */
package com.belrolor.talberel.ui.components.calendarlist

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

suspend fun ProduceStateScope<Dp>.minSpaceBetweenCells(boxScope: BoxWithConstraintsScope) {
    // For example, a 400 x 800 dp box gives 400 / 50 = 8 dp.
    value = (minOf(boxScope.maxWidth, boxScope.maxHeight).value / 50).dp
}
