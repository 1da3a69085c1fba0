/*
 * Keeps reusable composable lambdas for a time picker dialog: a centered heading read from
 * generated string resources, and pager page content that names an AM/PM marker. Each lives as a
 * val in an object, so callers share one lambda instead of creating a new one on each
 * recomposition.
 */
package com.belrolor.talberel.ui.components.picker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.belrolor.talberel.ui.theme.Dimen
import talberel.composeapp.generated.resources.Res
import talberel.composeapp.generated.resources.select_time
import kotlinx.datetime.format.AmPmMarker
import org.jetbrains.compose.resources.stringResource

object ComposableSingletonsTimePickerDialog {
    internal val title: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.select_time),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimen.padding_small),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * The page index goes directly into AmPmMarker.entries, so index 0 shows AM and index 1 shows
     * PM. A pager with more than two pages would throw IndexOutOfBoundsException. The enum name is
     * shown as is, with no localization.
     */
    internal val amPmMarkerPage: @Composable (PagerScope.(Int) -> Unit) = { page ->
        Text(
            text = AmPmMarker.entries[page].name,
            style = MaterialTheme.typography.titleLarge.copy(
                fontWeight = FontWeight.Bold
            )
        )
    }
}
