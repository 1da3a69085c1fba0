/*
 * Backs the member leaves screen: it reads the member id from the navigation arguments and exposes
 * the member, that year's work-hour entries and the member's leaves as StateFlows. Both yearly
 * lists follow the Compose state selectedDate through snapshotFlow, so changing the date queries
 * the repositories again. The mapping functions convert between MemberLeave, which stores
 * instants, and MemberLeaveModel, which holds local date-times in the system time zone. Each write
 * runs on the IO dispatcher and is followed by a sync call.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrolor.talberel.data.HoursToWorkRepository
import com.belrolor.talberel.data.MemberLeave
import com.belrolor.talberel.data.MemberLeaveRepository
import com.belrolor.talberel.data.MemberLeaveType
import com.belrolor.talberel.data.MemberRepository
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkModel
import com.belrolor.talberel.ui.hoursToWork.toModel
import com.belrolor.talberel.utils.STOP_TIMEOUT_MILLIS_DEFAULT_VALUE
import com.belrolor.talberel.utils.getFirstDayOfYear
import com.belrolor.talberel.utils.getLastDayOfYear
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atDate
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Converts each stored instant to a local date-time in the device's current time zone;
 * toMemberLeave converts back with the same zone.
 */
internal fun MemberLeave.toModel() = MemberLeaveModel().apply {
    this.id = this@toModel.id
    title = this@toModel.title
    fromDateTime = fromDateTimeOnUtc.toLocalDateTime(TimeZone.currentSystemDefault())
    toDateTime = toDateTimeOnUtc.toLocalDateTime(TimeZone.currentSystemDefault())
    leaveType = this@toModel.leaveType
    createdDateTime = createdOnUtc.toLocalDateTime(TimeZone.currentSystemDefault())
}

internal fun MemberLeaveModel.toMemberLeave() = (if (id == null) {
    MemberLeave()
} else {
    // An existing leave keeps its id and its creation time, converted back from local time, so an
    // update resets neither.
    MemberLeave(id!!, createdDateTime.toInstant(TimeZone.currentSystemDefault()))
}).apply {
    title = this@toMemberLeave.title
    // Hourly leaves keep the exact start time; other types keep only the start date, so any time
    // of day set in the model is dropped.
    fromDateTimeOnUtc = if (this@toMemberLeave.leaveType == MemberLeaveType.Hourly) {
        fromDateTime.toInstant(TimeZone.currentSystemDefault())
    } else {
        fromDateTime.date.toInstant()
    }

    // An hourly leave ends on the same day it starts
    toDateTimeOnUtc = if (this@toMemberLeave.leaveType == MemberLeaveType.Hourly) {
        // Takes the time from toDateTime but the date from fromDateTime: with a start of 09:00 on
        // one day and an end of 13:00 on a later day, the stored end is 13:00 on the start day.
        toDateTime.time.atDate(fromDateTime.date).toInstant(TimeZone.currentSystemDefault())
    } else {
        // Non-hourly leaves use only the end date, passed through toInstantEndingOfDay.
        toDateTime.date.toInstantEndingOfDay()
    }
    this.leaveType = this@toMemberLeave.leaveType
}

@OptIn(ExperimentalUuidApi::class)
class MemberLeavesViewModel(
    private val memberLeaveRepository: MemberLeaveRepository,
    private val memberRepository: MemberRepository,
    private val hoursToWorkRepository: HoursToWorkRepository,
    private val syncService: SyncService,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * checkNotNull throws if the route carried no memberId, and Uuid.parse throws if the value is
     * not a valid UUID, so the ViewModel cannot be built without one.
     */
    val memberId: Uuid =
        Uuid.parse(checkNotNull(savedStateHandle[MemberLeavesDestination.memberIdArg]))

    /**
     * Compose snapshot state; the snapshotFlow blocks below observe it, so assigning a new date
     * runs the yearly queries again.
     */
    var selectedDate by mutableStateOf(now().date)

    /**
     * Holds null until the repository emits and whenever it emits no member; WhileSubscribed keeps
     * the query running for the timeout after the last collector leaves.
     */
    val member: StateFlow<MemberModel?> = memberRepository.get(memberId)
        .map { it?.toModel() }
        .stateIn(
            scope = this@MemberLeavesViewModel.viewModelScope,
            started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE),
            initialValue = null
        )

    // Covers the whole year of the selected date
    val hoursToWorks: StateFlow<List<HoursToWorkModel>> = snapshotFlow {
        selectedDate
    }.flatMapLatest {
        hoursToWorkRepository.getAll(it.getFirstDayOfYear().toInstant(), it.getLastDayOfYear().toInstantEndingOfDay())
    }.map { it.map { h -> h.toModel() } }
        .stateIn(
            scope = this@MemberLeavesViewModel.viewModelScope,
            started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE),
            initialValue = emptyList()
        )

    // Covers the whole year of the selected date
    val leaves: StateFlow<List<MemberLeaveModel>> = snapshotFlow {
        selectedDate
    }.flatMapLatest {
        // Filtered to this member, within the same year bounds as the work-hour query.
        memberLeaveRepository.getAll(
            memberId,
            it.getFirstDayOfYear().toInstant(),
            it.getLastDayOfYear().toInstantEndingOfDay()
        )
    }.map { it.map { l -> l.toModel() } }
        .stateIn(
            scope = this@MemberLeavesViewModel.viewModelScope,
            started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE),
            initialValue = emptyList()
        )

    /**
     * Returns at once; the insert and the sync run in order in a coroutine tied to the ViewModel,
     * and if the insert throws, the sync is skipped.
     */
    fun addLeave(model: MemberLeaveModel) {
        viewModelScope.launch(Dispatchers.IO) {
            memberLeaveRepository.insert(memberId, model.toMemberLeave())
            syncService.sync()
        }
    }

    /**
     * A model whose id is null is converted through MemberLeave() rather than with its own id.
     */
    fun updateLeave(model: MemberLeaveModel) {
        viewModelScope.launch(Dispatchers.IO) {
            memberLeaveRepository.update(model.toMemberLeave())
            syncService.sync()
        }
    }

    /**
     * Converts the model back to a MemberLeave, so the same id and time rules as updateLeave
     * apply, then syncs.
     */
    fun deleteLeave(model: MemberLeaveModel) {
        viewModelScope.launch(Dispatchers.IO) {
            memberLeaveRepository.delete(model.toMemberLeave())
            syncService.sync()
        }
    }
}
