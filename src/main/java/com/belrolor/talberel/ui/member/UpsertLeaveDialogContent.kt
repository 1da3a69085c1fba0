/*
 * Builds the body of the dialog that creates or edits a member leave, reading and writing a shared
 * MemberLeaveModel directly. Content lays out a column: an animated hours text, one radio row per
 * leave type, a validated title field, a read-only start-date field, and a part that swaps when
 * the type is Hourly. Choosing a type assigns model.leaveType. That one value then drives the
 * radio marks, the start-date label and which layout the animated part shows.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.belrolor.talberel.data.MemberLeaveType
import com.belrolor.talberel.ui.components.RadioButton
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkModel
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tooling.MutablePreventInteractionSource
import com.belrolor.talberel.utils.toShortString

/**
 * Only the hours text and the type row use the given modifier. The outer column starts from a
 * fresh Modifier.
 */
internal class UpsertLeaveDialogContent(
    private val modifier: Modifier,
    private val model: MemberLeaveModel,
    private val validator: MemberLeaveModelValidator,
    private val fromDateInteractionSource: MutablePreventInteractionSource,
    private val hoursToWork: MutableState<HoursToWorkModel?>,
    private val fromTimeInteractionSource: MutablePreventInteractionSource,
    private val toTimeInteractionSource: MutablePreventInteractionSource,
    private val toDateInteractionSource: MutablePreventInteractionSource,
) {
    @Composable
    fun Content(
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(Dimen.padding_small),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimen.padding_small)
        ) {
            // Hides or reveals with animation as hoursToWork turns null or non-null. The
            // MutableState itself is passed on, not its value.
            AnimatedVisibility(
                visible = hoursToWork.value != null
            ) {
                // UpsertLeaveHoursText builds an object that is then invoked with this
                // AnimatedVisibility scope.
                UpsertLeaveHoursText(modifier, hoursToWork)(this)
            }
            Row(
                modifier = modifier.fillMaxWidth().padding(vertical = Dimen.padding_small),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One row per entry, in enum declaration order. A row is marked when its entry
                // equals model.leaveType, so at most one is marked.
                MemberLeaveType.entries.forEach {
                    // The selectable sits on the whole row, so tapping the text also picks the
                    // type. The RadioButton below gets only its selected state.
                    Row(
                        modifier = Modifier
                            .selectable(
                                selected = it == model.leaveType,
                                onClick = {
                                    model.leaveType = it
                                }
                            )
                            .padding(horizontal = Dimen.padding_medium, vertical = Dimen.padding_small),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start

                    ) {
                        RadioButton(
                            selected = it == model.leaveType
                        )
                        Text(
                            text = it.displayName,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier.padding(start = Dimen.padding_small)
                        )
                    }
                }
            }
            // A null title shows as empty, and each edit is written straight back to model.title.
            // The error flag and the supporting text both query the validator with the same
            // property reference.
            OutlinedTextField(
                value = model.title ?: "",
                onValueChange = { model.title = it },
                modifier = Modifier.fillMaxWidth(),
                label = {
                    UpsertLeaveDialogTitleLabel()
                },
                isError = validator.hasError(model::title),
                supportingText = {
                    UpsertLeaveDialogSupportingText(validator, model)
                },
                singleLine = true
            )
            // Shows the date part of fromDateTime as a short string. It is read-only with an empty
            // change handler, so typing never alters it; presses surface only through
            // fromDateInteractionSource.
            OutlinedTextField(
                value = model.fromDateTime.date.toShortString(),
                onValueChange = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimen.padding_medium),
                readOnly = true,
                label = {
                    UpsertLeaveDialogFromDateLabel(model)
                },
                singleLine = true,
                interactionSource = fromDateInteractionSource
            )
            // The target state is a boolean, so switching among non-Hourly types keeps the same
            // state and does not animate. Only entering or leaving Hourly does.
            AnimatedContent(
                targetState = model.leaveType == MemberLeaveType.Hourly,
            ) { hourly ->
                MemberLeaveUpsertContent(
                    model = model,
                    validator = validator,
                    fromTimeInteractionSource = fromTimeInteractionSource,
                    toTimeInteractionSource = toTimeInteractionSource,
                    toDateInteractionSource = toDateInteractionSource
                )(this, hourly)
            }
        }
    }
}

@Composable
private fun UpsertLeaveDialogTitleLabel() {
    Text(text = "عنوان")
}

@Composable
private fun UpsertLeaveDialogSupportingText(validator: MemberLeaveModelValidator, model: MemberLeaveModel) {
    // The message appears only while the validator flags the title. Whatever errorMessage returns
    // is shown through toString.
    if (validator.hasError(model::title)) {
        Text(text = validator.errorMessage(model::title).toString())
    }
}

// An hourly leave takes its date here and its hours below; other types start on this date.
@Composable
private fun UpsertLeaveDialogFromDateLabel(model: MemberLeaveModel) {
    Text(text = if (model.leaveType == MemberLeaveType.Hourly) "تاریخ" else "از تاریخ")
}
