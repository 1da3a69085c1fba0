/*
 * Shows a confirmation dialog asking whether to discard edits, with visibility driven entirely by
 * the passed DialogState. Each way out (back press, tapping outside, either button) calls
 * state.hide, and only the discard button also runs onConfirm, after hiding.
 */
package com.belrolor.talberel.ui.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.belrolor.talberel.ui.theme.Dimen

import talberel.composeapp.generated.resources.Res
import talberel.composeapp.generated.resources.discard_the_changes

import org.jetbrains.compose.resources.stringResource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscardChangesDialog(
    state: DialogState,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
) {
    // Nothing is composed while isShowing is false, so the caller shows the dialog by changing the
    // state object rather than by calling this function conditionally.
    if (state.isShowing) {
        // Dismissing with back or an outside tap is treated like Keep Editing: the dialog only
        // hides and onConfirm does not run.
        BasicAlertDialog(onDismissRequest = state::hide) {
            // The caller's modifier styles this content column, not the dialog window; End
            // alignment pushes the button row to the right edge.
            Column(
                modifier = modifier
                    .clip(RoundedCornerShape(Dimen.corner_x_large))
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(Dimen.padding_medium),
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = stringResource(Res.string.discard_the_changes),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimen.height_small),
                    color = MaterialTheme.colorScheme.onSurface
                )
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(Dimen.padding_medium)
                ) {
                    // Hide runs before onConfirm, so the dialog is already closed when the confirm
                    // action starts.
                    TextButton(
                        onClick = {
                            state.hide()
                            onConfirm()
                        }
                    ) { Text("Discard") }
                    // The filled button only closes the dialog and never calls onConfirm.
                    Button(onClick = state::hide) { Text("Keep Editing") }
                }
            }
        }
    }
}
