/*
 * Shows a member's payments as a year-filtered table with a delete button on each row. The class
 * holds the view model, the observed payment list, the delete dialog's state and a slot for the
 * payment picked for deletion. invoke runs inside a BoxWithConstraints scope so it can read the
 * available width. Picking a year writes to viewModel.selectedDate, and the rows are read from
 * transactions.value. This code only opens the dialog and records the chosen payment; it deletes
 * nothing itself.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belrolor.talberel.ui.components.AdaptiveList
import com.belrolor.talberel.ui.components.AdaptiveListActionButton
import com.belrolor.talberel.ui.components.AdaptiveListHeader
import com.belrolor.talberel.ui.components.YearFilteringRow
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.utils.getMonthName
import com.belrolor.talberel.utils.getYear
import com.belrolor.talberel.utils.toShortString

import kotlin.comparisons.maxOf

import org.jetbrains.compose.resources.stringResource

/**
 * Holds no state of its own; every value it shows or changes is passed in by the caller.
 */
internal class MemberTransactionBoxContent(
    private val viewModel: MemberTransactionsViewModel,
    private val transactions: State<List<MemberTransactionModel>>,
    private val deleteTransactionDialogState: DialogState,
    private val toDeleteTransaction: MutableState<MemberTransactionModel?>
) {

    /**
     * As an operator, an instance is called like a composable function, for example content(this)
     * from a BoxWithConstraints block.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The callback only sets the date; the table draws whatever transactions currently
            // holds.
            YearFilteringRow(onSelectedYearChanged = { date -> viewModel.selectedDate = date })
            // Headers and cell lambdas pair by position, so both lists need the same count of
            // four. The date column has weight 3f. A null transactionCode shows as an empty cell.
            // With maxWidth 600dp the width is 900dp, and with 1200dp it stays 1200dp.
            AdaptiveList(
                items = transactions.value,
                headers = listOf(
                    AdaptiveListHeader("تاریخ واریز", 3f),
                    AdaptiveListHeader("بابت کارکرد"),
                    AdaptiveListHeader("مبلغ"),
                    AdaptiveListHeader("کد پیگیری تراکنش")
                ),
                cells = listOf(
                    { transaction -> transaction.doneAtDateTime.date.toShortString() + " " + transaction.doneAtDateTime.time.toShortString() },
                    { transaction -> stringResource(transaction.paidForDate.getMonthName()) + " " + transaction.paidForDate.getYear() },
                    { transaction -> transaction.amount.toString() },
                    { transaction -> transaction.transactionCode ?: "" }
                ),
                actionButtons = listOf(
                    DeleteTransactionAction(
                        deleteTransactionDialogState,
                        toDeleteTransaction
                    )
                ),
                // the list is never narrower than 900dp
                modifier = Modifier
                    .padding(top = Dimen.padding_medium)
                    .width(maxOf(scope.maxWidth, 900.dp))
            )
        }
    }
}

/**
 * Builds each row's delete button. A click opens the delete dialog and stores that row's payment in
 * toDeleteTransaction.
 */
private fun DeleteTransactionAction(
    deleteTransactionDialogState: DialogState,
    toDeleteTransaction: MutableState<MemberTransactionModel?>,
): @Composable (MemberTransactionModel) -> AdaptiveListActionButton {
    // Returns a composable factory that takes a payment and builds that payment's button.
    return {
        // The dialog is shown and the row stored in the same click, so toDeleteTransaction holds
        // this payment while the dialog is open.
        AdaptiveListActionButton.IconButton(
            onClick = {
                deleteTransactionDialogState.show()
                toDeleteTransaction.value = it
            },
            imageVector = Icons.Outlined.Delete,
            contentDescription = "حذف",
            tint = MaterialTheme.colorScheme.error
        )
    }
}
