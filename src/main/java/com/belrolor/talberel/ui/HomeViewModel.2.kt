package com.belrolor.talberel.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrolor.talberel.data.HolyDayRepository
import com.belrolor.talberel.data.HoursToWorkRepository
import com.belrolor.talberel.data.MemberDailyLogRepository
import com.belrolor.talberel.data.MemberRepository
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkModel
import com.belrolor.talberel.ui.hoursToWork.toModel
import com.belrolor.talberel.ui.member.MemberModel
import com.belrolor.talberel.ui.member.toModel
import com.belrolor.talberel.utils.getFirstDayOfMonth
import com.belrolor.talberel.utils.getLastDayOfMonth
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant

class HomeViewModel(
    private val memberRepository: MemberRepository,
    private val memberDailyLogRepository: MemberDailyLogRepository,
    private val holyDayRepository: HolyDayRepository,
    private val hoursToWorkRepository: HoursToWorkRepository,
    private val syncService: SyncService,
) : ViewModel() {

    /**
     * Compose state read through snapshotFlow below, so changing it re-runs all four queries.
     */
    var selectedDate: MutableState<LocalDate> = mutableStateOf(now().date)

    /**
     * flatMapLatest drops the previous date's query when the date changes. WhileSubscribed(5000)
     * keeps it running five seconds after the last collector leaves, and the list starts empty.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val members: StateFlow<List<MemberModel>> = snapshotFlow { selectedDate.value }
        .flatMapLatest { memberRepository.getWorkingMembers(it.toInstant()) }
        .map { it.map { member -> member.toModel() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())

    @OptIn(ExperimentalCoroutinesApi::class)
    val membersDailyLog: StateFlow<List<MemberDailyLogModel>> = snapshotFlow { selectedDate.value }
        .flatMapLatest {
            // Covers the selected day from 00:00:00 to 23:59:59 in the device's current time zone.
            memberDailyLogRepository.getAll(
                startDate = it.atTime(0, 0, 0).toInstant(TimeZone.currentSystemDefault()),
                endDate = it.atTime(23, 59, 59).toInstant(TimeZone.currentSystemDefault())
            )
        }
        .map { it.map { log -> log.toModel() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())

    @OptIn(ExperimentalCoroutinesApi::class)
    val holyDays: StateFlow<List<HolyDayModel>> = snapshotFlow { selectedDate.value }
        .flatMapLatest {
            // Loads the whole month containing the selected date, re-queried on every date change,
            // even within that month.
            holyDayRepository.getAll(
                startDate = it.getFirstDayOfMonth().toInstant(),
                endDate = it.getLastDayOfMonth().toInstantEndingOfDay()
            )
        }
        .map { it.map { day -> day.toModel() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())

    @OptIn(ExperimentalCoroutinesApi::class)
    val hoursToWork: StateFlow<List<HoursToWorkModel>> = snapshotFlow { selectedDate.value }
        .flatMapLatest {
            hoursToWorkRepository
                .getAll(
                    startDate = selectedDate.value.getFirstDayOfMonth().toInstant(),
                    endDate = selectedDate.value.getLastDayOfMonth().toInstantEndingOfDay()
                )
        }.map { list -> list.map { it.toModel() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())


    /**
     * Work runs on IO inside viewModelScope, so it is cancelled if the ViewModel is cleared first.
     */
    fun toggleHolyDay(date: LocalDate) {
        viewModelScope.launch(Dispatchers.IO) {
            holyDayRepository.toggle(date.toInstant())
            // Sync runs only after the toggle returns, so it sees the change.
            syncService.sync()
        }

    }

    fun setMemberDailyLog(dailyLogModel: MemberDailyLogModel) {
        viewModelScope.launch(Dispatchers.IO) {
            dailyLogModel.memberId.let {
                // selectedDate is read when the coroutine runs, not when this function is called.
                val dailyLog = dailyLogModel.toMemberDailyLog(selectedDate.value)
                memberDailyLogRepository.insert(it, dailyLog)
            }

            syncService.sync()
        }

    }

    fun updateMemberDailyLog(dailyLogModel: MemberDailyLogModel) {
        viewModelScope.launch(Dispatchers.IO) {
            val dailyLog = dailyLogModel.toMemberDailyLog(selectedDate.value)
            memberDailyLogRepository.update(dailyLog)
            // Sync follows the update in the same coroutine, so it runs after the write.
            syncService.sync()
        }

    }
}
