package com.belrolor.talberel.ui.components.buttons

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belrolor.talberel.ui.theme.Dimen

import talberel.composeapp.generated.resources.Res
import talberel.composeapp.generated.resources.today

import org.jetbrains.compose.resources.stringResource

/**
 * Outlined "today" label that calls onClick when tapped; the 35dp minimum width keeps a short
 * translated label from shrinking into a tiny tap target.
 */
@Composable
fun TodayButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The clip comes before the click, so ripples are cut to the rounded corners, and the border
    // follows the same shape;
    // padding comes last, so it sits inside the border and stays tappable.
    Text(
        stringResource(Res.string.today),
        modifier
            .widthIn(min = 35.dp)
            .clip(RoundedCornerShape(Dimen.corner_medium))
            .border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(Dimen.corner_medium))
            .clickable(true, onClick = onClick)
            .padding(Dimen.padding_small),
        color = MaterialTheme.colorScheme.primary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelSmall
    )
}
