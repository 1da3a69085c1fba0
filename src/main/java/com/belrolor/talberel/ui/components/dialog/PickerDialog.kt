/*
 * Shows a modal picker dialog controlled by a DialogState, and composes nothing unless
 * state.isShowing is true. Both an outside dismissal and the Cancel button call state.hide. The
 * caller's title and content slots are stacked above an optional Cancel/OK row. OK only invokes
 * onConfirm, so hiding the dialog after confirming is left to that callback.
 */
package com.belrolor.talberel.ui.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties

import com.belrolor.talberel.R
import com.belrolor.talberel.ui.theme.Dimen

@Composable
fun PickerDialog(
    state: DialogState,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
    isVisibleActionButtonsDivider: Boolean = false,
    isVisibleActionButtons: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(vertical = Dimen.padding_small),
    dividerColor: Color = Color.Gray,
    title: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    // One value sets both the column's gap between children and the divider's offset, so the line
    // stays on the top edge of the gap above the buttons.
    val paddingMedium = Dimen.padding_medium
    if (state.isShowing)
        BasicAlertDialog(
            onDismissRequest = state::hide,
            modifier = modifier.padding(horizontal = Dimen.padding_medium),
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(paddingMedium),
                horizontalAlignment = Alignment.End,
                modifier = Modifier
                    .clip(RoundedCornerShape(Dimen.corner_x_large))
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(contentPadding)
            ) {
                title()
                content()
                if (isVisibleActionButtons) {
                    var rowModifier = Modifier.fillMaxWidth()
                    if (isVisibleActionButtonsDivider) {
                        // Divider line drawn in the spacing above the action buttons
                        rowModifier = rowModifier.drawBehind {
                            // drawBehind comes before the horizontal padding, so the line spans
                            // the row's full width. A negative y draws outside the row's bounds.
                            // For example, with a paddingMedium of 16dp at density 2, y is -32px.
                            drawLine(
                                color = dividerColor,
                                start = Offset(0f, -paddingMedium.toPx()),
                                end = Offset(size.width, -paddingMedium.toPx())
                            )
                        }
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(Dimen.padding_medium),
                        verticalAlignment = Alignment.Top,
                        modifier = rowModifier.padding(horizontal = paddingMedium)
                    ) {
                        // The weighted spacer takes the spare width and pushes both buttons to the
                        // end of the row.
                        Spacer(Modifier.weight(1f))
                        TextButton(onClick = state::hide) {
                            Text(text = stringResource(R.string.cancel))
                        }
                        // Confirming does not hide the dialog here.
                        TextButton(onClick = onConfirm) {
                            Text(text = stringResource(R.string.ok))
                        }
                    }
                }
            }
        }
}
