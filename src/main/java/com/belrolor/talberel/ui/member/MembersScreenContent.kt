package com.belrolor.talberel.ui.member

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.belrolor.talberel.ui.components.AdaptiveList
import com.belrolor.talberel.ui.components.AdaptiveListActionButton
import com.belrolor.talberel.ui.components.AdaptiveListHeader
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.utils.toShortString

import kotlin.uuid.Uuid

/**
 * Renders the member table. The edit and delete dialogs and the member they act on come in as
 * dialog states and setters, so this class only opens those dialogs and sets their target member.
 */
class MembersScreenContent(
    private val members: List<MemberModel>,
    private val navigateToFinanceReport: (Uuid) -> Unit,
    private val navigateToTransactions: (Uuid) -> Unit,
    private val navigateToSalaries: (Uuid) -> Unit,
    private val navigateToLeaves: (Uuid) -> Unit,
    private val upsertMemberDialogState: DialogState,
    private val toEditMember: (MemberModel) -> Unit,
    private val deleteMemberDialogState: DialogState,
    private val toDeleteMember: (MemberModel) -> Unit,
) {

    /**
     * Must run inside a BoxWithConstraints, because the list width below reads maxWidth from that
     * scope.
     */
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // The list recomposes whenever the screen passes a new member list. The
        // three headers and the three cells are listed in the same column order. The salary and
        // leave actions force-unwrap member.id, so every listed member needs a non-null id or the
        // click throws. Edit and delete show the dialog before setting its target, but both writes
        // happen in one click handler, so the dialog sees the chosen member when it first
        // composes.
        AdaptiveList(
            items = members,
            headers = listOf(
                AdaptiveListHeader(
                    "نام",
                    subItemsStyle = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
                ) {
                    // The header content repeats the header's label text.
                    Text("نام")
                },
                AdaptiveListHeader("تاریخ عضویت") {
                    Text("تاریخ عضویت")
                },
                AdaptiveListHeader("تاریخ جدایی") {
                    Text("تاریخ جدایی")
                }
            ),
            cells = listOf(
                MembersNameCell,
                MembersMembershipDateCell,
                MembersExitDateCell
            ),
            actionButtons = listOf(
                { member ->
                    MembersFinanceReportAction(navigateToFinanceReport)(member)
                },
                { member ->
                    MembersTransactionsAction(navigateToTransactions)(member)
                },
                { member ->
                    AdaptiveListActionButton.TextButton(
                        text = "حقوق",
                        borderColor = MaterialTheme.colorScheme.tertiaryContainer,
                        onClick = { navigateToSalaries(member.id!!) }
                    )
                },
                { member ->
                    AdaptiveListActionButton.TextButton(
                        text = "مرخصی",
                        borderColor = MaterialTheme.colorScheme.surfaceVariant,
                        onClick = { navigateToLeaves(member.id!!) }
                    )
                },
                { member ->
                    AdaptiveListActionButton.IconButton(
                        imageVector = Icons.Outlined.Edit,
                        contentDescription = "ویرایش",
                        tint = MaterialTheme.colorScheme.secondary,
                        onClick = {
                            upsertMemberDialogState.show()
                            toEditMember(member)
                        }
                    )
                },
                { member ->
                    AdaptiveListActionButton.IconButton(
                        imageVector = Icons.Outlined.Delete,
                        contentDescription = "حذف",
                        tint = MaterialTheme.colorScheme.error,
                        onClick = {
                            deleteMemberDialogState.show()
                            toDeleteMember(member)
                        }
                    )
                }
            ),
            weight = 5f,
            // The list is never narrower than 1200dp; wider containers use their full width.
            modifier = Modifier
                .width(maxWidth.coerceAtLeast(1200.dp)),
        )
    }
}

internal val MembersNameCell: @Composable (MemberModel) -> String = { "${it.firstName} ${it.lastName}" }
internal val MembersMembershipDateCell: @Composable (MemberModel) -> String = { it.membershipDate?.toShortString() ?: "" }
internal val MembersExitDateCell: @Composable (MemberModel) -> String = { it.exitDate?.toShortString() ?: "" }

internal fun MembersFinanceReportAction(navigateToFinanceReport: (Uuid) -> Unit): @Composable (MemberModel) -> AdaptiveListActionButton =
    { member -> AdaptiveListActionButton.TextButton(text = "گزارش مالی", onClick = { navigateToFinanceReport(member.id!!) }) }

internal fun MembersTransactionsAction(navigateToTransactions: (Uuid) -> Unit): @Composable (MemberModel) -> AdaptiveListActionButton =
    { member -> AdaptiveListActionButton.TextButton(text = "پرداختی", onClick = { navigateToTransactions(member.id!!) }) }
