/*
 * Builds the content of a member's leaves screen: a year filter row above an adaptive table of
 * leaves with edit and delete actions on each row. The returned lambda runs in a
 * BoxWithConstraintsScope, so the table width can depend on the space available. Picking a year
 * updates viewModel.selectedDate, the rows come from the leaves state, and the row actions receive
 * the dialog states and the holders for the chosen leave.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belrolor.talberel.ui.components.AdaptiveListHeader
import com.belrolor.talberel.ui.components.AdaptiveList
import com.belrolor.talberel.ui.components.YearFilteringRow
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.utils.toShortString

/**
 * Returns the content lambda rather than drawing anything itself, and the edit and delete button
 * factories are built each time that content composes.
 */
internal fun MemberLeavesContent(
    viewModel: MemberLeavesViewModel,
    leaves: State<List<MemberLeaveModel>>,
    upsertLeaveDialogState: DialogState,
    toEditLeave: MutableState<MemberLeaveModel?>,
    deleteLeaveDialogState: DialogState,
    toDeleteLeave: MutableState<MemberLeaveModel?>,
): @Composable BoxWithConstraintsScope.() -> Unit {
    // The box label lets the width modifier below reach the scope's maxWidth through this@box from
    // inside Column's own scope.
    return box@{
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Picking a year passes the selected date to viewModel.selectedDate.
            YearFilteringRow(onSelectedYearChanged = { date -> viewModel.selectedDate = date })

            // Reading the state's value during composition ties this content to leaves, so a new
            // list recomposes the table.
            val memberLeaveData = leaves.value

            // Headers and cells are listed in the same order: title, type, from date, to date.
            // With maxOf, a maxWidth of 400dp gives a 700dp table, and a maxWidth of 1000dp gives
            // 1000dp.
            AdaptiveList(
                items = memberLeaveData,
                headers = listOf(
                    AdaptiveListHeader(
                        "عنوان",
                        subItemsStyle = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold),
                        fillMaxWidthInCard = true
                    ),
                    AdaptiveListHeader(
                        "نوع",
                        subItemsStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.primary),
                        fillMaxWidthInCard = true
                    ),
                    AdaptiveListHeader(
                        "از تاریخ",
                        icon = fromDateHeaderLabel
                    ),
                    AdaptiveListHeader(
                        "تا تاریخ",
                        icon = toDateHeaderLabel
                    )
                ),
                cells = listOf(
                    titleCell,
                    typeCell,
                    fromDateCell,
                    toDateCell
                ),
                userScrollEnabled = true,
                actionButtons = listOf(
                    MemberLeavesEditButton(upsertLeaveDialogState, toEditLeave),
                    MemberLeavesDeleteButton(deleteLeaveDialogState, toDeleteLeave)
                ),
                // Keep the table at least 700dp wide
                modifier = Modifier
                    .padding(top = Dimen.padding_medium)
                    .width(maxOf(this@box.maxWidth, 700.dp))
            )
        }
    }
}

/**
 * Shows the leave's title from the row's props as plain text.
 */
private val titleCell = SentenceBuilder {
    addString(props.title)
}
private val typeCell = SentenceBuilder {
    val labelColor = MaterialTheme.colorScheme.primary
    // When the leave type has no display name, the cell gets no text. Otherwise the name is added
    // in the primary color, and the style length matches the name's length.
    props.leaveType.displayName?.let {
        addStyle(SpanStyle(color = labelColor), it.length) {
            addString(it)
        }
    }
}
/**
 * Shows a date range in one cell. A start on day A and an end on day B give "A-B". A start and end
 * on the same day give only "A". No end date gives only the start date.
 */
private val fromDateCell = SentenceBuilder {
    val from = props.fromDateTime
    val to = props.toDateTime
    if (from != null) {
        addString(from.date.toShortString())
        if (to != null && from.date != to.date) {
            // The gray dash is added only when both dates exist and differ, as the end date is.
            // Its span length equals the one-character dash.
            addStyle(SpanStyle(Color.Gray), "-".length) {
                addString("-")
            }
        }
    }
    // A missing start date still shows the end date. The end date is left out only when both dates
    // fall on the same day.
    if (to != null && from?.date != to.date)
        addString(to.date.toShortString())
}

/**
 * Shows only the end date, or nothing when there is none.
 */
private val toDateCell = SentenceBuilder {
    val to = props.toDateTime
    if (to != null) {
        addString(to.date.toShortString())
    }
}
/**
 * Used as the icon of the from-date header, repeating that header's text in bold titleSmall, as
 * toDateHeaderLabel does for the to-date column.
 */
private val fromDateHeaderLabel: @Composable () -> Unit = {
    Text(
        text = "از تاریخ",
        style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
    )
}
private val toDateHeaderLabel: @Composable () -> Unit = {
    Text(
        text = "تا تاریخ",
        style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
    )
}
