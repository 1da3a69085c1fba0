package com.belrolor.talberel.utils

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Responsive helper: provides three levels for each axis
// Width groups
fun Dp.isCompactWidth(): Boolean = this < 600.dp

/**
 * The ranges are half-open, so every width falls into exactly one group: 600 is medium, and 840 is
 * expanded.
 */
fun Dp.isMediumWidth(): Boolean = this in 600.dp..<840.dp

fun Dp.isExpandedWidth(): Boolean = this >= 840.dp

// Height groups
fun Dp.isCompactHeight(): Boolean = this < 480.dp

fun Dp.isMediumHeight(): Boolean = this in 480.dp..<900.dp

fun Dp.isExpandedHeight(): Boolean = this >= 900.dp
