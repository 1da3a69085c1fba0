/*
 * Supplies the fixed composable pieces of a year and month picker: cancel and confirm button
 * texts, a centered heading, and pager page content that shows a month name. The button labels
 * take a RowScope receiver, which matches the content slot of Material3 buttons. They use
 * onPrimaryContainer as their text color, which pairs with a primaryContainer background. The
 * month page turns its zero-based page index into a month number before passing it to
 * getMonthName, which returns the string resource to display.
 */
package com.belrolor.talberel.ui.components.picker

import androidx.compose.foundation.layout.RowScope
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
import com.belrolor.talberel.utils.getMonthName
import talberel.composeapp.generated.resources.Res
import talberel.composeapp.generated.resources.cancel
import talberel.composeapp.generated.resources.confirm
import org.jetbrains.compose.resources.stringResource

object ComposableSingletonsYearAndMonthPicker {
    /**
     * The cancel and confirm labels differ only in their resource. Each button gets its own shared
     * lambda, for example cancelLabel for the dismiss button.
     */
    internal val cancelLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(Res.string.cancel),
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }

    internal val confirmLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(Res.string.confirm),
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }

    /**
     * Like the member picker title, this heading is a literal rather than a resource, so it stays
     * the same whatever the locale.
     */
    internal val title: @Composable () -> Unit = {
        Text(
            text = "انتخاب تاریخ",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimen.padding_small),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
    }

    // Pages are zero-based, month numbers start at 1.
    internal val monthPage: @Composable (PagerScope.(Int) -> Unit) = { page ->
        Text(
            text = stringResource(getMonthName(page + 1)),
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
        )
    }
}
