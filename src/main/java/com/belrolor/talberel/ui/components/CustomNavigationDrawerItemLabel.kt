/*
 * Draws a drawer item's label on a single line.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.belrolor.talberel.ui.theme.Dimen

@Composable
fun CustomNavigationDrawerItemLabel(label: String) {
    // maxLines = 1 with Clip cuts long labels off at the edge with no ellipsis; the end padding
    // keeps the text off the edge.
    Text(
        text = label,
        modifier = Modifier.padding(end = Dimen.padding_medium),
        overflow = TextOverflow.Clip,
        maxLines = 1,
    )
}
