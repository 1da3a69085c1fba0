/*
 * Backs the home screen by turning stored daily logs, holidays and work schedules into
 * Compose-friendly models, and back again for writes. Each list is a state flow keyed to
 * selectedDate. Changing that date makes every flow drop its previous repository query and start
 * one for the new day or month. Every write runs on the IO dispatcher and is followed by a sync
 * call. getFor then picks, from the loaded schedules, the one that applies to a member on a given
 * day.
 */
package com.belrolor.talberel.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrolor.talberel.data.HolyDay
import com.belrolor.talberel.data.HolyDayRepository
import com.belrolor.talberel.data.HoursToWorkRepository
import com.belrolor.talberel.data.MemberDailyLog
import com.belrolor.talberel.data.MemberDailyLogRepository
import com.belrolor.talberel.data.MemberRepository
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkModel
import com.belrolor.talberel.ui.hoursToWork.toModel
import com.belrolor.talberel.ui.member.MemberModel
import com.belrolor.talberel.ui.member.toModel
import com.belrolor.talberel.utils.STOP_TIMEOUT_MILLIS_DEFAULT_VALUE
import com.belrolor.talberel.utils.getFirstDayOfMonth
import com.belrolor.talberel.utils.getLastDayOfMonth
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import kotlin.uuid.Uuid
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
import kotlinx.datetime.atDate
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Builds the stored entity for one day. A model with an id reuses that id and its creation time,
 * converted in the system zone, so the result refers to the existing record. Without an id, the
 * entity's default constructor is used. Enter and exit times are pinned to the given date: 08:30
 * becomes 08:30 on that date in the system zone, turned into an Instant. A null time stays null.
 */
internal fun MemberDailyLogModel.toMemberDailyLog(date: LocalDate): MemberDailyLog {
    return (if (this.id != null)
        MemberDailyLog(this.id!!, createdDate.toInstant(TimeZone.currentSystemDefault()))
    else
        MemberDailyLog()).apply {
        enterDateTimeOnUtc = this@toMemberDailyLog.enterTime?.atDate(date)
            ?.toInstant(TimeZone.currentSystemDefault())
        exitDateTimeOnUtc = this@toMemberDailyLog.exitTime?.atDate(date)
            ?.toInstant(TimeZone.currentSystemDefault())
    }
}

/**
 * Reverse of toMemberDailyLog. Each stored Instant is read back in the system zone, keeping both
 * the full local date-time and its time-of-day part.
 */
internal fun MemberDailyLog.toModel(): MemberDailyLogModel {
    return MemberDailyLogModel().apply {
        id = this@toModel.id
        enterTime = this@toModel.enterDateTimeOnUtc?.toLocalDateTime(
            TimeZone.currentSystemDefault()
        )?.time
        enterDateTime = this@toModel.enterDateTimeOnUtc?.toLocalDateTime(
            TimeZone.currentSystemDefault()
        )
        exitTime = this@toModel.exitDateTimeOnUtc?.toLocalDateTime(
            TimeZone.currentSystemDefault()
        )?.time
        exitDateTime = this@toModel.exitDateTimeOnUtc?.toLocalDateTime(
            TimeZone.currentSystemDefault()
        )
        // Uses the first linked member; with none, it falls back to a new random id.
        memberId = this@toModel.member.firstOrNull()?.id ?: Uuid.random()
        createdDate = this@toModel.createdOnUtc.toLocalDateTime(TimeZone.currentSystemDefault())
    }
}

/**
 * The date goes through the utils LocalDate.toInstant conversion; toModel below reads it back as a
 * date in the system zone.
 */
internal fun HolyDayModel.toHolyDay() =
    HolyDay().apply {
        dateOnUtc = date.toInstant()
    }

internal fun HolyDay.toModel() =
    HolyDayModel().apply {
        date =
            this@toModel.dateOnUtc.toLocalDateTime(TimeZone.currentSystemDefault()).date
    }

// Schedules exclusive to the member take precedence over general ones;
// among those covering the date, the one starting latest wins.
internal fun List<HoursToWorkModel>.getFor(date: LocalDate, memberId: Uuid): HoursToWorkModel? {
    // If two candidates share the latest fromDate, the one earlier in list order wins, because
    // maxByOrNull returns the first largest element.
    return this
        .filter {
            // Keeps schedules whose inclusive date range holds the date and whose weekdays include
            // the date's day of week.
            date >= it.fromDate &&
                    date <= it.toDate &&
                    it.daysOfWeek.any { dayOfWeek ->
                        date.dayOfWeek == dayOfWeek
                    }
        }
        .let { covering ->
            covering.filter {
                // Schedules exclusive to other members are never chosen. If only such a schedule
                // covers the date and no general one does, the result is null.
                it.exclusiveMembers.any { member ->
                    member.id == memberId
                }
            }
                .ifEmpty { covering.filter { it.exclusiveMembers.isEmpty() } }
        }.maxByOrNull { it.fromDate }
}

class HomeViewModel(
    private val memberRepository: MemberRepository,
    private val memberDailyLogRepository: MemberDailyLogRepository,
    private val holyDayRepository: HolyDayRepository,
    private val hoursToWorkRepository: HoursToWorkRepository,
    private val syncService: SyncService,
) : ViewModel() {

    /**
     * The single source for the screen's date; each of the four flows below re-queries whenever
     * its value changes.
     */
    var selectedDate: MutableState<LocalDate> = mutableStateOf(now().date)

    /**
     * snapshotFlow emits the selected date each time it changes, and flatMapLatest cancels the
     * previous query so only the latest date's members arrive. stateIn starts with an empty list
     * and keeps the upstream alive for STOP_TIMEOUT_MILLIS_DEFAULT_VALUE after the last collector
     * leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val members: StateFlow<List<MemberModel>> = snapshotFlow { selectedDate.value }
        .flatMapLatest { memberRepository.getWorkingMembers(it.toInstant()) }
        .map { it.map { member -> member.toModel() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE), listOf())

    /**
     * Queries logs between 00:00:00 and 23:59:59 of the selected day, with both bounds taken in
     * the system zone.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val membersDailyLog: StateFlow<List<MemberDailyLogModel>> = snapshotFlow { selectedDate.value }
        .flatMapLatest {
            memberDailyLogRepository.getAll(
                fromDate = it.atTime(0, 0, 0).toInstant(TimeZone.currentSystemDefault()),
                toDate = it.atTime(23, 59, 59).toInstant(TimeZone.currentSystemDefault())
            )
        }
        .map { it.map { log -> log.toModel() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE), listOf())

    /**
     * Fetches holidays for the whole month that contains the selected date, from its first day to
     * the end of its last day.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val holyDays: StateFlow<List<HolyDayModel>> = snapshotFlow { selectedDate.value }
        .flatMapLatest {
            holyDayRepository.getAll(
                fromDate = it.getFirstDayOfMonth().toInstant(),
                toDate = it.getLastDayOfMonth().toInstantEndingOfDay()
            )
        }
        .map { it.map { day -> day.toModel() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE), listOf())

    /**
     * Like holyDays, loads the schedules for the selected date's full month. getFor later narrows
     * them to one day and member.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val hoursToWork: StateFlow<List<HoursToWorkModel>> = snapshotFlow { selectedDate.value }
        .flatMapLatest {
            hoursToWorkRepository
                .getAll(
                    fromDate = selectedDate.value.getFirstDayOfMonth().toInstant(),
                    toDate = selectedDate.value.getLastDayOfMonth().toInstantEndingOfDay()
                )
        }.map { list -> list.map { it.toModel() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE), listOf())


    /**
     * Runs off the main thread, and sync starts only after the toggle call returns.
     */
    fun toggleHolyDay(date: LocalDate) {
        viewModelScope.launch(Dispatchers.IO) {
            holyDayRepository.toggle(date.toInstant())
            syncService.sync()
        }

    }

    /**
     * Inserts a new log for the model's member, with its times placed on the currently selected
     * date, then syncs.
     */
    fun setMemberDailyLog(dailyLogModel: MemberDailyLogModel) {
        viewModelScope.launch(Dispatchers.IO) {
            dailyLogModel.memberId.let {
                val dailyLog = dailyLogModel.toMemberDailyLog(selectedDate.value)
                memberDailyLogRepository.insert(it, dailyLog)
            }

            syncService.sync()
        }

    }

    /**
     * Uses the same conversion as the insert path. A model carrying an id keeps that id and its
     * creation time, so the entity passed to update carries the existing identity.
     */
    fun updateMemberDailyLog(dailyLogModel: MemberDailyLogModel) {
        viewModelScope.launch(Dispatchers.IO) {
            val dailyLog = dailyLogModel.toMemberDailyLog(selectedDate.value)
            memberDailyLogRepository.update(dailyLog)
            syncService.sync()
        }

    }
}
