package com.belrolor.talberel.ui.member

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belrolor.talberel.ui.components.AdaptiveList
import com.belrolor.talberel.ui.components.AdaptiveListHeader
import com.belrolor.talberel.ui.components.YearFilteringRow
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.theme.Dimen

import kotlin.comparisons.maxOf

/**
 * Deleting goes through the shared dialog state and the toDeleteTransaction holder, not straight
 * through the view model.
 */
internal class MemberTransactionBoxContent(
    private val viewModel: MemberTransactionsViewModel,
    private val transactions: State<List<MemberTransactionModel>>,
    private val deleteTransactionDialogState: DialogState,
    private val toDeleteTransaction: MutableState<MemberTransactionModel?>
) {

    /**
     * Takes the BoxWithConstraintsScope so the list width can depend on scope.maxWidth. With
     * 1200dp available the list is 1200dp wide; with 600dp it stays 900dp.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Only forwards the chosen date to the view model. The rows change when the view model
            // updates the transactions state.
            YearFilteringRow(onFilterChanged = { viewModel.setSelectedDate(it) })
            // The four headers and the four cell renderers are paired by position, so reordering
            // or adding one means changing both lists together. Only the date column gets an
            // explicit weight, 3f.
            AdaptiveList(
                items = transactions.value,
                headers = listOf(
                    AdaptiveListHeader("تاریخ واریز", 3f, contents = { Text(it) }),
                    AdaptiveListHeader("بابت کارکرد", contents = { Text(it) }),
                    AdaptiveListHeader("مبلغ", contents = { Text(it) }),
                    AdaptiveListHeader("کد پیگیری تراکنش", contents = { Text(it) })
                ),
                cellRenderers = listOf(
                    { transaction, _, _ -> transaction.date.toString() },
                    { transaction, _, _ -> transaction.description },
                    { transaction, _, _ -> transaction.amount.toString() },
                    { transaction, _, _ -> transaction.trackingCode }
                ),
                inspectMode = true,
                expandingActions = listOf(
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
