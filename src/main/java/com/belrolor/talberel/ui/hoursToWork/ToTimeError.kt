/*
 * Shows the validator's message for the model's toTime property as text, and nothing when that
 * property has no error.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ToTimeError(private val modelValidator: HoursToWorkModelValidator, private val model: HoursToWorkModel) {
    @Composable
    fun Content() {
        if (modelValidator.hasError(model::toTime))
            Text(text = modelValidator.errorMessage(model::toTime).toString())
    }
}
