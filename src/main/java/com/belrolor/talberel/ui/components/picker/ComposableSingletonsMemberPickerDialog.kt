/*
 * Holds one composable lambda that draws a dialog heading as full-width, centered titleLarge text
 * with small vertical padding. Because it is a val in an object, every caller shares the same
 * lambda instance.
 */
package com.belrolor.talberel.ui.components.picker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.belrolor.talberel.ui.theme.Dimen

object ComposableSingletonsMemberPickerDialog {
    /**
     * The heading is a string literal, not a resource, so unlike stringResource titles it does not
     * follow the app's locale.
     */
    internal val title: @Composable () -> Unit = {
        Text(
            text = "انتخاب عضو",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimen.padding_small),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )
    }
}
