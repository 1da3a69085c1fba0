/*
 * Builds the body of a daily-log editing form as a composable lambda: a centered member name above
 * two read-only time fields, one for entry and one for exit. Each field shows its time through
 * toShortString, or an empty string when that time is null. Each field asks the validator whether
 * its property has an error, and that one answer drives both the red error state and the
 * supporting message. Nothing here changes the model, so new values must come from the caller
 * rebuilding the content.
 */
package com.belrolor.talberel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.belrolor.talberel.ui.member.MemberModel
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tooling.MutablePreventInteractionSource
import com.belrolor.talberel.utils.toShortString

/**
 * Returns a lambda rather than being composable itself, so the caller decides where to invoke it;
 * the arguments are captured when the lambda is created.
 */
internal fun UpdateDailyLogContent(
    member: MemberModel?,
    model: MemberDailyLogModel,
    modelValidator: MemberDailyLogModelValidator,
    enterTimeInteractionSource: MutablePreventInteractionSource,
    exitTimeInteractionSource: MutablePreventInteractionSource,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimen.padding_small)
            ,
        verticalArrangement = Arrangement.spacedBy(Dimen.padding_small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "${member?.firstName} ${member?.lastName}",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
        // onValueChange is a no-op and readOnly is set, so typing never changes the value; the
        // interaction source is owned by the caller, which can watch it to react to touches on
        // this field.
        OutlinedTextField(value = model.enterTime?.toShortString() ?: "",
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = { enterTimeLabel() },
            supportingText = {
                enterTimeSupportingText(modelValidator, model)
            },
            isError = modelValidator.hasError(model::enterTime),
            singleLine = true,
            interactionSource = enterTimeInteractionSource
        )
        // Mirrors the entry field but is keyed on exitTime, passed as a property reference so the
        // validator can look up that property's state.
        OutlinedTextField(value = model.exitTime?.toShortString() ?: "",
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = {
                exitTimeLabel()
            },
            supportingText = {
                exitTimeSupportingText(modelValidator, model)
            },
            isError = modelValidator.hasError(model::exitTime),
            singleLine = true,
            interactionSource = exitTimeInteractionSource
        )
    }
}

@Composable
private fun enterTimeLabel() = Text("ساعت ورود")

@Composable
private fun exitTimeLabel() = Text("ساعت خروج")

@Composable
private fun enterTimeSupportingText(modelValidator: MemberDailyLogModelValidator, model: MemberDailyLogModel) {
    // Emits nothing when the value is valid, which leaves the supporting slot empty.
    if (modelValidator.hasError(model::enterTime))
        Text(text = modelValidator.errorMessage(model::enterTime).toString())
}

@Composable
private fun exitTimeSupportingText(modelValidator: MemberDailyLogModelValidator, model: MemberDailyLogModel) {
    if (modelValidator.hasError(model::exitTime))
        Text(text = modelValidator.errorMessage(model::exitTime).toString())
}
