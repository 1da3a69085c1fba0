/*
 * Renders the body of a dialog for entering a member transaction as a column of five outlined text
 * fields bound to a MemberTransactionModel. The amount and transaction code fields write each edit
 * straight back into the model's mutable properties. The two done-at fields and the paid-for field
 * are read-only and only display model values. Their interaction sources come from the caller, so
 * any reaction to tapping them lives outside this function. The validator is consulted on each
 * composition, and only the amount field shows its error state.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign

import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tooling.MutablePreventInteractionSource
import com.belrolor.talberel.ui.tooling.ThousandSeparatorTransformation
import com.belrolor.talberel.utils.convertToPersianWords
import com.belrolor.talberel.utils.toShortString
import com.belrolor.talberel.utils.getMonthName
import com.belrolor.talberel.utils.getYear

import talberel.composeapp.generated.resources.Res
import talberel.composeapp.generated.resources.amount
import talberel.composeapp.generated.resources.currency
import talberel.composeapp.generated.resources.done_at_date
import talberel.composeapp.generated.resources.done_at_time
import talberel.composeapp.generated.resources.paid_for_date
import talberel.composeapp.generated.resources.transaction_code

import org.jetbrains.compose.resources.stringResource

/**
 * Holds no state of its own; every field's text is read from model each time this composes, so
 * edits only appear once the model's new value is read back.
 */
@Composable
internal fun InsertTransactionDialogContent(
    model: MemberTransactionModel,
    validator: MemberTransactionModelValidator,
    doneAtDateInteractionSource: MutablePreventInteractionSource,
    doneAtTimeInteractionSource: MutablePreventInteractionSource,
    paidForDateInteractionSource: MutablePreventInteractionSource,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimen.padding_small),
        verticalArrangement = Arrangement.spacedBy(Dimen.padding_small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The thousand separator is a visual transformation, so it changes only what is drawn; the
        // model and onValueChange still see plain digits.
        OutlinedTextField(
            value = model.amount?.toString() ?: "",
            onValueChange = {
                model.amount = it.filter {
                    it.isDigit()
                }.toLongOrNull()
            },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(stringResource(Res.string.amount))
            },
            suffix = {
                Text(stringResource(Res.string.currency))
            },
            visualTransformation = ThousandSeparatorTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            singleLine = true,
            isError = validator.hasError(model::amount),
            supportingText = {
                if (validator.hasError(model::amount))
                    Text(
                        text = validator.errorMessage(model::amount).toString()
                    )
                else {
                    // Without an error, the supporting line spells the amount out in Persian
                    // words, or stays empty while the amount is null.
                    Text(
                        text = model.amount?.convertToPersianWords() ?: "",
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.primary,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        )
        // The empty callback together with readOnly means typing never edits this value; it
        // changes only when doneAtDateTime is replaced elsewhere.
        OutlinedTextField(
            value = model.doneAtDateTime.date.toShortString(),
            onValueChange = {

            },
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = {
                Text(stringResource(Res.string.done_at_date))
            },
            singleLine = true,
            interactionSource = doneAtDateInteractionSource,
        )
        // Shows the time part of the same doneAtDateTime as the date field above, so both change
        // together.
        OutlinedTextField(
            value = model.doneAtDateTime.time.toShortString(),
            onValueChange = {

            },
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = {
                Text(stringResource(Res.string.done_at_time))
            },
            singleLine = true,
            interactionSource = doneAtTimeInteractionSource,
        )
        // Joins the localized month-name resource and the year of paidForDate with a single space.
        OutlinedTextField(
            value = stringResource(model.paidForDate.getMonthName()) + " " + model.paidForDate.getYear(),
            onValueChange = {

            },
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = {
                Text(stringResource(Res.string.paid_for_date))
            },
            singleLine = true,
            interactionSource = paidForDateInteractionSource,
        )
        // Unlike amount, the code is stored exactly as typed, with no digit filtering; the number
        // keyboard is only a hint, so pasted letters are kept and clearing the field stores an
        // empty string rather than null.
        OutlinedTextField(
            value = model.transactionCode ?: "",
            onValueChange = {
                model.transactionCode = it
            },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(stringResource(Res.string.transaction_code))
            },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
            ),
            singleLine = true,
        )
    }
}
