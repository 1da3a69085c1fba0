/*
 * Shows the hours-to-work records for a selected date's year and writes user edits back through a
 * repository. Each change to selectedDate re-queries the repository, converts the entities to
 * HoursToWorkModel and holds them in a StateFlow that starts empty. Add, update and delete each
 * convert the model to an entity, write it on the IO dispatcher and then call sync. The extension
 * functions below convert in both directions using the system time zone.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrolor.talberel.data.HoursToWork
import com.belrolor.talberel.data.HoursToWorkRepository
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.utils.STOP_TIMEOUT_MILLIS_DEFAULT_VALUE
import com.belrolor.talberel.utils.getFirstDayOfYear
import com.belrolor.talberel.utils.globallyTimeFormat
import com.belrolor.talberel.utils.getLastDayOfYear
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.sort
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.format
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

class HoursToWorkViewModel(
    private val hoursToWorkRepository: HoursToWorkRepository,
    private val syncService: SyncService
) : ViewModel() {

    var selectedDate by mutableStateOf(now().date)

    /**
     * snapshotFlow emits again whenever the Compose state selectedDate changes. flatMapLatest then
     * cancels the previous query, so only the latest date's results reach the list.
     */
    val hoursToWorks = snapshotFlow {
        selectedDate
    }.flatMapLatest {
        val fromDate = it.getFirstDayOfYear().toInstant()
        val toDate = it.getLastDayOfYear().toInstantEndingOfDay()
        hoursToWorkRepository.getAll(fromDate, toDate)
    }.map {
        it.map { h ->
            h.toModel()
        }
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE), listOf()
    )


    fun add(model: HoursToWorkModel) {
        // Sync is called only after the write call returns, in the same coroutine, so it never
        // runs ahead of the write.
        viewModelScope.launch(Dispatchers.IO) {
            hoursToWorkRepository.insert(model.toHoursToWork())
            syncService.sync()
        }
    }

    fun update(model: HoursToWorkModel) {
        viewModelScope.launch(Dispatchers.IO) {
            hoursToWorkRepository.update(model.toHoursToWork())
            syncService.sync()
        }
    }

    fun delete(model: HoursToWorkModel) {
        viewModelScope.launch(Dispatchers.IO) {
            hoursToWorkRepository.delete(model.toHoursToWork())
            syncService.sync()
        }
    }
}

fun HoursToWork.toModel(): HoursToWorkModel {
    return HoursToWorkModel().apply {
        this.id = this@toModel.id
        this.title = this@toModel.title
        // A snapshot state list lets Compose observe edits to the model's days.
        this.daysOfWeek = this@toModel.daysOfWeek.toMutableStateList()
        // Stored instants are read as dates in the current system zone, so a zone change between
        // save and load can shift a date by a day.
        this.fromDate =
            this@toModel.fromDateOnUtc.toLocalDateTime(TimeZone.currentSystemDefault()).date
        this.toDate = this@toModel.toDateOnUtc.toLocalDateTime(TimeZone.currentSystemDefault()).date
        this.fromTime = LocalTime.parse(
            this@toModel.fromTime, globallyTimeFormat
        )
        this.toTime = LocalTime.parse(
            this@toModel.toTime, globallyTimeFormat
        )
        // The members are appended to the list the fresh model already holds, not assigned.
        this.exclusiveMembers.addAll(this@toModel.exclusiveMembers)
        this.createdDate = this@toModel.createdOnUtc.toLocalDateTime(
            TimeZone.currentSystemDefault()
        )
    }
}

fun HoursToWorkModel.toHoursToWork(): HoursToWork {
    // A model with an id keeps that id and its creation time, converted back to an Instant. A
    // model without one gets a default-constructed entity.
    var hoursToWork = if (id != null) {
        HoursToWork(
            id!!, createdDate.toInstant(TimeZone.currentSystemDefault())
        )
    } else {
        HoursToWork()
    }
    return hoursToWork.apply {
        this.title = this@toHoursToWork.title
        this.daysOfWeek = this@toHoursToWork.daysOfWeek.toList().sort()
        // Dates are stored as local midnight turned into an Instant. In a UTC+2 zone that is 22:00
        // UTC on the previous day, which toModel reads back as the same local date.
        this.fromDateOnUtc =
            this@toHoursToWork.fromDate.atTime(0, 0, 0)
                .toInstant(TimeZone.currentSystemDefault())
        this.toDateOnUtc =
            this@toHoursToWork.toDate.atTime(0, 0, 0)
                .toInstant(TimeZone.currentSystemDefault())
        this.fromTime = this@toHoursToWork.fromTime.format(globallyTimeFormat)
        this.toTime = this@toHoursToWork.toTime.format(globallyTimeFormat)
        this.exclusiveMembers = this@toHoursToWork.exclusiveMembers.toList()
    }
}
