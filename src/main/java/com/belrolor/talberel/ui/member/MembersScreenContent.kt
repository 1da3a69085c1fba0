package com.belrolor.talberel.ui.member

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.belrolor.talberel.ui.components.AdaptiveList
import com.belrolor.talberel.ui.components.AdaptiveListActionButton
import com.belrolor.talberel.ui.components.AdaptiveListHeader
import com.belrolor.talberel.ui.components.dialog.DialogState

import kotlin.uuid.Uuid

/**
 * Renders the member table. The edit and delete dialogs and the member they act on come in as
 * state holders, so this class only opens those dialogs and sets their target member.
 */
class MembersScreenContent(
    private val members: State<List<MemberModel>>,
    private val navigateToFinanceReport: (Uuid) -> Unit,
    private val navigateToTransactions: (Uuid) -> Unit,
    private val navigateToSalaries: (Uuid) -> Unit,
    private val navigateToLeaves: (Uuid) -> Unit,
    private val upsertMemberDialogState: DialogState,
    private val toEditMember: MutableState<MemberModel>,
    private val deleteMemberDialogState: DialogState,
    private val toDeleteMember: MutableState<MemberModel>,
) {

    /**
     * Must run inside a BoxWithConstraints, because the list width below reads maxWidth from that
     * scope.
     */
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // Reading members.value here recomposes the list whenever the member list changes. The
        // three headers and the three cells are listed in the same column order. The salary and
        // leave actions force-unwrap member.id, so every listed member needs a non-null id or the
        // click throws. Edit and delete show the dialog before setting its target, but both writes
        // happen in one click handler, so the dialog sees the chosen member when it first
        // composes.
        AdaptiveList(
            items = members.value,
            headers = listOf(
                AdaptiveListHeader(
                    "نام",
                    isNumeric = false,
                    isPrimarySort = true,
                    textStyleFromMaterialTheme = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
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
                MembersCell1,
                MembersCell2,
                MembersCell3
            ),
            enableNumbering = true,
            actions = listOf(
                { member ->
                    MembersFinanceReportAction(navigateToFinanceReport)(member)
                },
                { member ->
                    MembersTransactionsAction(navigateToTransactions)(member)
                },
                { member ->
                    AdaptiveListActionButton.TextButton(
                        text = "حقوق",
                        containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                        onClick = { navigateToSalaries(member.id!!) }
                    )
                },
                { member ->
                    AdaptiveListActionButton.TextButton(
                        text = "مرخصی",
                        containerColor = MaterialTheme.colorScheme.surfaceVariant,
                        onClick = { navigateToLeaves(member.id!!) }
                    )
                },
                { member ->
                    AdaptiveListActionButton.IconButton(
                        icon = Icons.Outlined.Edit,
                        contentDescription = "ویرایش",
                        containerColor = MaterialTheme.colorScheme.secondary,
                        onClick = {
                            upsertMemberDialogState.show()
                            toEditMember.value = member
                        }
                    )
                },
                { member ->
                    AdaptiveListActionButton.IconButton(
                        icon = Icons.Outlined.Delete,
                        contentDescription = "حذف",
                        containerColor = MaterialTheme.colorScheme.error,
                        onClick = {
                            deleteMemberDialogState.show()
                            toDeleteMember.value = member
                        }
                    )
                }
            ),
            initialWeightPerCell = 5f,
            // The list is never narrower than 1200dp; wider containers use their full width.
            modifier = Modifier
                .width(maxWidth.coerceAtLeast(1200.dp)),
        )
    }
}
