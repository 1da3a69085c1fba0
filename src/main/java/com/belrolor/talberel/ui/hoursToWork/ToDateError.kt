/*
 * Shows the validator's error message for the model's toDate field as text, and renders nothing
 * while that field has no error.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ToDateError(
    private val modelValidator: HoursToWorkModelValidator,
    private val model: HoursToWorkModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (modelValidator.hasError(model::toDate)) {
            Text(
                modelValidator.errorMessage(model::toDate).toString(),
            )
        }
    }
}
