/*
 * Draws a rounded, shadowed surface that stacks its content in a column with medium spacing
 * between children.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.belrolor.talberel.ui.theme.Dimen

@Composable
fun Card(modifier: Modifier = Modifier,
         contentPadding : PaddingValues = PaddingValues(Dimen.padding_medium),
         content : @Composable () -> Unit) {
    val elevation = Dimen.elevation_Level2

    // Outer padding equals the shadow elevation, which reserves space around the surface for its
    // shadow.
    Surface(
        modifier = modifier.padding(elevation),
        shape = RoundedCornerShape(Dimen.corner_large),
        color = MaterialTheme.colorScheme.surfaceContainerLow,
        shadowElevation = elevation
    ) {
        // contentPadding insets the children from the surface edge and defaults to medium padding,
        // while the spacing between children stays medium whatever padding is passed.
        Column(
            modifier = Modifier.padding(contentPadding),
            verticalArrangement = Arrangement.spacedBy(Dimen.padding_medium)
        ) {
            content()
        }
    }

}
