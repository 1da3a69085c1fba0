/*
 * Holds a selected date and exposes the member and that year's monthly finance reports as state
 * flows for the report screen. Writes to selectedDate are observed through snapshotFlow, so each
 * change rebuilds the year's list. Both flows stay active only while collected, plus a timeout
 * after the last collector leaves.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belrolor.talberel.data.MemberRepository
import com.belrolor.talberel.services.MemberFinanceReportService
import com.belrolor.talberel.utils.STOP_TIMEOUT_MILLIS_DEFAULT_VALUE
import com.belrolor.talberel.utils.getFirstDayOfYear
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.plusMonths

import kotlin.uuid.Uuid

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class MemberFinanceReportViewModel(
    private val memberFinanceReportService: MemberFinanceReportService,
    private val memberRepository: MemberRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    var selectedDate by mutableStateOf(now().date)
    /**
     * Throws at construction if the memberId argument is absent or is not a valid UUID string.
     */
    val memberId = Uuid.parse(savedStateHandle.get<String>(MemberFinanceReportDestination.memberIdArg)!!)
    /**
     * Starts as null until the repository emits, and stays null when the repository emits no
     * member.
     */
    val member = memberRepository.get(memberId).map { it?.toModel() }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE), null)

    // One report per month of the selected date's year, skipping months without a report
    val monthsReports = snapshotFlow { selectedDate }.map { date ->
        val firstDayOfYear = date.getFirstDayOfYear()
        // Each index from 0 to 11 is added as months to the year's first day, e.g. index 2 gives
        // the date two months after it.
        return@map Array(12) { index ->
            val month = firstDayOfYear.plusMonths(index)
            memberFinanceReportService.getMonthlyReport(memberId, month)
        }.filterNotNull().toList()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE), listOf())
}
