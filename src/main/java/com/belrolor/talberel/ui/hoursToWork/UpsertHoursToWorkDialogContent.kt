/*
 * Builds a fixed-height dialog body with a tab row above a horizontal pager, and both are driven
 * by one shared PagerState. The tab row marks the pager's current page as selected, and
 * HoursToWorkTabs receives the same state and coroutine scope. Each pager page builds a
 * HoursToWorkPage from the shared model, validator, interaction sources, dialog states and
 * member-deletion holder.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belrolor.talberel.data.Member
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tooling.MutablePreventInteractionSource

import kotlinx.coroutines.CoroutineScope

import androidx.compose.runtime.MutableState

/**
 * Implementing a composable function type lets an instance be passed wherever a composable lambda
 * is expected.
 */
internal class UpsertHoursToWorkDialogContent(
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val model: HoursToWorkModel,
    private val fromTimeInteractionSource: MutablePreventInteractionSource,
    private val modelValidator: HoursToWorkModelValidator,
    private val toTimeInteractionSource: MutablePreventInteractionSource,
    private val fromDateInteractionSource: MutablePreventInteractionSource,
    private val toDateInteractionSource: MutablePreventInteractionSource,
    private val memberPickerDialogState: DialogState,
    private val deleteMemberDialogState: DialogState,
    private val toDeleteMember: MutableState<Member?>,
) : @Composable () -> Unit {

    /**
     * The opt-in is needed because HorizontalPager uses experimental foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke() {
        // A fixed height keeps the dialog the same size when pages differ in content; children are
        // spaced by the small padding and centered.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(570.dp),
            verticalArrangement = Arrangement.spacedBy(Dimen.padding_small),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The selected index reads pagerState.currentPage, so the highlighted tab follows the
            // pager whenever its current page changes.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentColor = MaterialTheme.colorScheme.onBackground,
                divider = {
                    HorizontalDivider()
                },
                tabs = {
                    HoursToWorkTabs(
                        pagerState = pagerState,
                        scope = scope,
                    ).Content()
                },
            )
            // Page count and position come from the same pagerState as the tab row.
            HorizontalPager(
                state = pagerState,
                verticalAlignment = Alignment.Top,
            ) {
                // Each page composition builds a new HoursToWorkPage with the same arguments; `it`
                // is the pager's page index, and Page renders that page.
                with(HoursToWorkPage(
                    model = model,
                    fromTimeInteractionSource = fromTimeInteractionSource,
                    modelValidator = modelValidator,
                    toTimeInteractionSource = toTimeInteractionSource,
                    fromDateInteractionSource = fromDateInteractionSource,
                    toDateInteractionSource = toDateInteractionSource,
                    memberPickerDialogState = memberPickerDialogState,
                    deleteMemberDialogState = deleteMemberDialogState,
                    toDeleteMember = toDeleteMember,
                )) { Page(it) }
            }
        }
    }
}
