/*
 * Shows a modal delete-confirmation dialog driven by a shared DialogState, composing nothing
 * unless state.isShowing is true. Dismissing, cancelling and confirming all call state.hide, and
 * only the confirm button also runs onConfirm.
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

/**
 * BasicAlertDialog is marked experimental in Material 3, so this opt-in is required to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfirmDeleteDialog(
    state: DialogState,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {}
) {
    if (state.isShowing) {
        // onDismissRequest fires on back press or a tap outside the dialog; hiding the state makes
        // the check above false, so the dialog leaves composition on the next recomposition.
        BasicAlertDialog(
            onDismissRequest = state::hide,
        ) {
            // The caller's modifier styles this content column, not the dialog window; clip comes
            // before background so the surface colour is painted inside the rounded corners.
            Column(
                modifier = modifier
                    .clip(RoundedCornerShape(Dimen.corner_x_large))
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(Dimen.padding_medium),
                horizontalAlignment = Alignment.End

            ) {
                Text(
                    text = "آیا از حذف آیتم مورد نظر اطمینان دارید؟",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimen.height_small),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(Dimen.padding_medium),
                    verticalAlignment = Alignment.Top
                ) {
                    // The state is hidden before onConfirm runs, so the dialog closes whatever
                    // onConfirm then does.
                    TextButton(
                        onClick = {
                            state.hide()
                            onConfirm()
                        }
                    ) {
                        Text("حذف")
                    }
                    // This button reuses the dismissal handler, so it closes the dialog without
                    // ever calling onConfirm.
                    Button(onClick = state::hide) {
                        Text("انصراف")
                    }
                }


            }
        }
    }
}
