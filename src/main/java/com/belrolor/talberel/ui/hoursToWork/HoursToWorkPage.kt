/*
 * Renders the two pages of a pager for editing one hours-to-work entry held in a shared
 * HoursToWorkModel. Page 0 edits the title, weekdays, time range and date range. Page 1 lists the
 * model's exclusive members as a numbered table with a delete button per row. The title field
 * writes straight into the model, but the time and date fields are read-only and hand their taps
 * to injected interaction sources. Adding and deleting members only show dialogs through
 * DialogState and record the pending member in toDeleteMember, so the dialogs are the ones that
 * change the list.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign

import com.belrolor.talberel.R
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tooling.MutablePreventInteractionSource
import com.belrolor.talberel.ui.tooling.drawBottomBorder
import com.belrolor.talberel.utils.toShortString

/**
 * Holds no state of its own: everything it shows or edits comes from the constructor arguments.
 * Edits made here reach other code only through those shared objects.
 */
internal class HoursToWorkPage(
    private val model: HoursToWorkModel,
    private val fromTimeInteractionSource: MutablePreventInteractionSource,
    private val modelValidator: HoursToWorkModelValidator,
    private val toTimeInteractionSource: MutablePreventInteractionSource,
    private val fromDateInteractionSource: MutablePreventInteractionSource,
    private val toDateInteractionSource: MutablePreventInteractionSource,
    private val memberPickerDialogState: DialogState,
    private val deleteMemberDialogState: DialogState,
    private val toDeleteMember: MutableState<Member?>,
) {

    /**
     * FlowRow needs the ExperimentalLayoutApi opt-in. Because Page is an extension on PagerScope,
     * it can only be called from inside a pager's page content.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun PagerScope.Page(page: Int) {
        // Only indices 0 and 1 emit anything. Any other page index falls through the when and
        // renders an empty page.
        when (page) {
            0 -> {
                // Each branch calls rememberScrollState separately, so each page keeps its own
                // scroll position. The outer column centers its children, and the inner column
                // below aligns the fields to the start.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(all = Dimen.padding_small),
                    verticalArrangement = Arrangement.spacedBy(Dimen.padding_small),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // A null title is shown as an empty field. Any edit writes the new text
                        // back, so after the first keystroke the title is a string rather than
                        // null, even if the field is then cleared.
                        OutlinedTextField(
                            value = model.title ?: "",
                            onValueChange = { model.title = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = Dimen.padding_medium),
                            label = { Text("عنوان") },
                            singleLine = true,
                        )
                        // Heading placed above the weekday chips.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = Dimen.padding_small),
                            text = "روز هفته",
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        // The chips wrap onto further lines when they do not fit the width. The
                        // spacing applies both between chips and between wrapped lines.
                        FlowRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = Dimen.padding_medium),
                            horizontalArrangement = Arrangement.spacedBy(Dimen.padding_small),
                            verticalArrangement = Arrangement.spacedBy(Dimen.padding_small),
                        ) {
                            // A new HoursToWorkDayChips is built on each recomposition of this
                            // block from the same model. Its Content is called with that object as
                            // receiver, inside the FlowRow content.
                            with(HoursToWorkDayChips(model)) { Content() }
                        }
                        // Read-only fields: values are picked through their interaction sources, typing is ignored.
                        OutlinedTextField(
                            value = model.fromTime.toShortString(),
                            onValueChange = { },
                            modifier = Modifier.fillMaxWidth(),
                            readOnly = true,
                            label = { Text("از ساعت") },
                            singleLine = true,
                            interactionSource = fromTimeInteractionSource,
                        )
                        // Validation errors are shown only on the end-time field, with their
                        // message coming from ToTimeError. The start-time field never
                        // shows an error state.
                        OutlinedTextField(
                            value = model.toTime.toShortString(),
                            onValueChange = { },
                            modifier = Modifier.fillMaxWidth(),
                            readOnly = true,
                            label = { Text("تا ساعت") },
                            singleLine = true,
                            isError = modelValidator.hasError(model::toTime),
                            supportingText = {
                                ToTimeError(
                                    modelValidator,
                                    model
                                ).Content()
                            },
                            interactionSource = toTimeInteractionSource,
                        )
                        // The elvis fallback shows an empty field when the formatted start date is
                        // null. The time fields above use no such fallback.
                        OutlinedTextField(
                            value = model.fromDate.toShortString() ?: "",
                            onValueChange = { },
                            modifier = Modifier.fillMaxWidth(),
                            readOnly = true,
                            label = { Text("از تاریخ") },
                            singleLine = true,
                            interactionSource = fromDateInteractionSource,
                        )
                        // As with the end time, only the end date can show an error. The validator
                        // is queried with the property reference model::toDate, so errors are
                        // looked up per model property. ToDateError is invoked directly as a
                        // function, while ToTimeError uses Content().
                        OutlinedTextField(
                            value = model.toDate.toShortString() ?: "",
                            onValueChange = { },
                            modifier = Modifier.fillMaxWidth(),
                            readOnly = true,
                            label = { Text("تا تاریخ") },
                            singleLine = true,
                            isError = modelValidator.hasError(model::toDate),
                            supportingText = { ToDateError(modelValidator, model)() },
                            interactionSource = toDateInteractionSource,
                        )
                    }
                }
            }

            // Member page: an add button followed by a table of model.exclusiveMembers.
            1 -> {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(all = Dimen.padding_small),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only shows the member picker dialog. Nothing is added to exclusiveMembers
                    // here.
                    Button(
                        onClick = { memberPickerDialogState.show() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = Dimen.padding_medium),
                    ) {

                        // The content description is null because the text beside it already
                        // labels the button.
                        Icon(
                            modifier = Modifier
                                .padding(end = Dimen.padding_medium),
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_add),
                            contentDescription = null,
                        )
                        Text("افزودن عضو")
                    }

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Header weights of 1:3:1 match the weights used in every member row, so
                        // the columns line up. For example, 500 px left after spacing splits into
                        // 100, 300 and 100.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .drawBottomBorder()
                                .padding(vertical = Dimen.padding_small),
                            horizontalArrangement = Arrangement.spacedBy(Dimen.padding_small),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                modifier = Modifier.weight(1f),
                                text = "#",
                                textAlign = TextAlign.Center,
                            )
                            Text(
                                modifier = Modifier.weight(3f),
                                text = "نام و نام خانوادگی",
                                textAlign = TextAlign.Center,
                            )
                            Text(
                                modifier = Modifier.weight(1f),
                                text = "عملیات",
                                textAlign = TextAlign.Center,
                            )
                        }

                        // Rows follow list order, and each row number is index + 1, so the first
                        // member is shown as 1. Each row has the same three weighted cells as the
                        // header.
                        model.exclusiveMembers.forEachIndexed { index, member ->
                            Row(
                                modifier = Modifier
                                    .drawBottomBorder()
                                    .padding(vertical = Dimen.padding_small),
                                horizontalArrangement = Arrangement.spacedBy(Dimen.padding_small),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    modifier = Modifier.weight(1f),
                                    text = (index + 1).toString(),
                                    textAlign = TextAlign.Center,
                                )
                                // First and last name are joined with one space. An empty first
                                // name therefore leaves a leading space in the text.
                                Text(
                                    modifier = Modifier.weight(3f),
                                    text = member.firstName + " " + member.lastName,
                                    textAlign = TextAlign.Center,
                                )
                                // This nested row takes the third column's weight and centers the
                                // delete button inside that cell.
                                Row(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // Both updates run in the same click handler: the delete
                                    // dialog is shown and the member is stored for it to act on.
                                    // The member is not removed from the list here.
                                    IconButton(
                                        onClick = {
                                            deleteMemberDialogState.show()
                                            toDeleteMember.value = member
                                        }) {
                                        // The red tint marks the action as destructive. The
                                        // description is null, so the icon carries no spoken
                                        // label.
                                        Icon(
                                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_delete),
                                            contentDescription = null,
                                            tint = Color.Red,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
