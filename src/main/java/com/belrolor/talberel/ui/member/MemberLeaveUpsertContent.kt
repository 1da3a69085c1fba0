/*
 * Lays out the start and end fields of a member leave in a centered column, switching between two
 * time fields and one end-date field on a Boolean. Every field is read-only with a no-op
 * onValueChange, so its text only follows the model, and taps are left to the interaction source
 * passed in for that field. The validator is asked by property reference both for each field's
 * error flag and, through the private supporting helpers, for its message, so the flag and the
 * message stay in step.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.belrolor.talberel.R
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tooling.MutablePreventInteractionSource
import com.belrolor.talberel.utils.toShortString

/**
 * Invoked from the AnimatedContent content lambda with its scope and the Boolean target state.
 */
internal class MemberLeaveUpsertContent(
    private val model: MemberLeaveModel,
    private val validator: MemberLeaveModelValidator,
    private val fromTimeInteractionSource: MutablePreventInteractionSource,
    private val toTimeInteractionSource: MutablePreventInteractionSource,
    private val toDateInteractionSource: MutablePreventInteractionSource,
) {
    // When time is true the start and end time fields are shown, otherwise the end date field.
    @Composable
    operator fun invoke(scope: AnimatedContentScope, time: Boolean) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimen.padding_small),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (time) {
                // Shows only the time part of fromDateTime, formatted by toShortString.
                OutlinedTextField(
                    value = model.fromDateTime.time.toShortString(),
                    onValueChange = {},
                    interactionSource = fromTimeInteractionSource,
                    label = { Text(text = stringResource(R.string.from_date_time)) },
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = true,
                    singleLine = true,
                    supportingText = { fromDateSupporting(validator, model) },
                    isError = validator.hasError(model::fromDateTime),
                )
                // toDateTime may be null, for example before an end is chosen, and then this field
                // is blank; its error is read from the same property as the end-date field.
                OutlinedTextField(
                    value = model.toDateTime?.time?.toShortString() ?: "",
                    onValueChange = {},
                    interactionSource = toTimeInteractionSource,
                    label = { Text(text = stringResource(R.string.to_date_time)) },
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = true,
                    singleLine = true,
                    supportingText = { toTimeSupporting(validator, model) },
                    isError = validator.hasError(model::toDateTime),
                )
            } else {
                // The non-null assertion makes a set toDateTime a precondition of the date branch:
                // with a null value this throws instead of showing a blank field as the time
                // branch does.
                OutlinedTextField(
                    value = model.toDateTime!!.date.toShortString(),
                    onValueChange = {},
                    interactionSource = toDateInteractionSource,
                    label = { Text(text = stringResource(R.string.to_date)) },
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = true,
                    singleLine = true,
                    supportingText = {
                        toDateSupporting(validator, model)
                    },
                    isError = validator.hasError(model::toDateTime),
                )
            }
        }
    }

}

/**
 * Puts nothing in the supporting slot unless the validator reports an error for fromDateTime, so a
 * valid field shows no message text.
 */
@Composable
private fun fromDateSupporting(validator: MemberLeaveModelValidator, model: MemberLeaveModel) {
    if (validator.hasError(model::fromDateTime)) {
        Text(text = validator.errorMessage(model::fromDateTime).toString())
    }
}

/**
 * Same pattern for toDateTime; it also serves the end-date field through toDateSupporting.
 */
@Composable
private fun toTimeSupporting(validator: MemberLeaveModelValidator, model: MemberLeaveModel) {
    if (validator.hasError(model::toDateTime)) {
        Text(text = validator.errorMessage(model::toDateTime).toString())
    }
}

// The end date and the end time share one field of the model, so they show the same error.
@Composable
private fun toDateSupporting(validator: MemberLeaveModelValidator, model: MemberLeaveModel) =
    toTimeSupporting(validator, model)
