/*
 * Draws a drawer item's icon, indented from the start edge.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
fun CustomNavigationDrawerItemIcon(
    icon: ImageVector,
    label: String,
) {
    // The label doubles as contentDescription, so accessibility services read the same text as the
    // item's label.
    Icon(
        imageVector = icon,
        contentDescription = label,
        modifier = Modifier.padding(start = 20.dp),
    )
}
