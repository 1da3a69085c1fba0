/*
 * Exposes the repository's members as a sorted list of UI models and writes edits back, each
 * followed by a sync. Reads go from getAll through sorting and toModel into a StateFlow that is
 * shared while it has subscribers. Writes convert the model back with toMember, run on the IO
 * dispatcher, and call sync only after the repository call returns. Date conversions in both
 * directions use the device's current time zone, so a date round-trips as local midnight.
 */
package com.belrolor.talberel.ui.member

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.MemberRepository
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.utils.STOP_TIMEOUT_MILLIS_DEFAULT_VALUE

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

class MembersViewModel(
    private val memberRepository: MemberRepository,
    private val syncService: SyncService
) : ViewModel() {
    // Active members (no exit date) first, then by exit date, newest first
    val members: StateFlow<List<MemberModel>> =
        memberRepository.getAll()
            .map {
                // sortedByDescending is stable, so the second pass only lifts rows with a null
                // exit date to the front and keeps the first pass's newest-first exit order among
                // the rest; exits [Jan, null, Mar] become [null, Mar, Jan].
                it.sortedByDescending { it.exitDateOnUtc }
                    .sortedByDescending { it.exitDateOnUtc == null }
                    .map { it.toModel() }
            }
            .stateIn(
                scope = viewModelScope,
                initialValue = emptyList(),
                started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE)
            )

    fun addMember(model: MemberModel) {
        viewModelScope.launch(Dispatchers.IO) {
            memberRepository.insert(model.toMember())
            // sync runs in the same coroutine after the write completes, so it sees the change.
            syncService.sync()
        }
    }

    fun updateMember(model: MemberModel) {
        viewModelScope.launch(Dispatchers.IO) {
            memberRepository.update(model.toMember())
            syncService.sync()
        }
    }

    fun deleteMember(model: MemberModel) {
        viewModelScope.launch(Dispatchers.IO) {
            memberRepository.delete(model.toMember())
            syncService.sync()
        }
    }
}

fun Member.toModel() = MemberModel().also { model ->
    model.id = this.id
    model.firstName = this.firstName
    model.lastName = this.lastName
    model.membershipDate = this.membershipDateOnUtc
        ?.toLocalDateTime(TimeZone.currentSystemDefault())
        ?.date
    model.exitDate = this.exitDateOnUtc
        ?.toLocalDateTime(TimeZone.currentSystemDefault())
        ?.date
    model.createdDate = this.createdOnUtc
        .toLocalDateTime(TimeZone.currentSystemDefault())
}

/**
 * A null id builds a new Member; otherwise the id and the creation instant are carried over.
 */
fun MemberModel.toMember() = when (id) {
    null -> Member()
    else -> Member(
        id = id!!,
        createdOnUtc = createdDate
            .toInstant(TimeZone.currentSystemDefault())
    )
}.also { entity ->
    entity.firstName = this.firstName
    entity.lastName = this.lastName
    entity.membershipDateOnUtc = this.membershipDate
        ?.atTime(0, 0, 0, 0)
        ?.toInstant(TimeZone.currentSystemDefault())
    entity.exitDateOnUtc = this.exitDate
        ?.atTime(0, 0, 0, 0)
        ?.toInstant(TimeZone.currentSystemDefault())
}
