/*
 * Shows a modal confirmation dialog whose visibility is driven entirely by a shared DialogState:
 * nothing is composed while isShowing is false, and every way out of the dialog calls hide. The
 * accept button hides the dialog and then runs the caller's onConfirm. The cancel button and
 * outside dismissal only hide it, so onConfirm runs only on accept.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource

import com.belrolor.talberel.R
import com.belrolor.talberel.ui.theme.Dimen

@Composable
fun ConfirmLogoutDialog(
    state: DialogState,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {}
) {
    // When isShowing is false this emits nothing, so callers keep the composable in their tree and
    // open it by calling show on the same state object.
    if (state.isShowing) {
        // A back press or a tap outside reaches onDismissRequest, which only hides the dialog and
        // never triggers onConfirm.
        BasicAlertDialog(onDismissRequest = state::hide) {
            // The caller's modifier is applied to this inner column, not to the dialog window
            // itself.
            Column(
                modifier = modifier
                    .clip(RoundedCornerShape(Dimen.corner_x_large))
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(Dimen.padding_medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = "\u0622\u06cc\u0627 \u0642\u0635\u062f \u062e\u0631\u0648\u062c \u0627\u0632 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u0631\u0627 \u062f\u0627\u0631\u06cc\u062f\u061f",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimen.height_small),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Dimen.padding_medium),
                    verticalAlignment = Alignment.Top
                ) {
                    // Hiding before onConfirm means the dialog is already closed if the callback
                    // navigates away or throws.
                    TextButton(onClick = {
                        state.hide()
                        onConfirm()
                    }) {
                        Text(text = stringResource(id = R.string.accept), maxLines = 1)
                    }
                    Button(
                        onClick = state::hide
                    ) {
                        Text(text = stringResource(id = R.string.cancel), maxLines = 1)
                    }
                }
            }
        }
    }
}
