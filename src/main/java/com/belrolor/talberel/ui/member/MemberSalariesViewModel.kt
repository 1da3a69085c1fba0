/*
 * Exposes one member's salary records to the UI and writes changes back. The member is taken from
 * the navigation argument. Two StateFlows map repository entities to UI models for the salary list
 * and the member. Each write runs on the IO dispatcher, applies the repository change, then starts
 * a sync. Top-level extensions convert between MemberSalary entities and MemberSalaryModel, moving
 * between UTC instants and local dates in the system time zone.
 */
package com.belrolor.talberel.ui.member

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrolor.talberel.data.MemberRepository
import com.belrolor.talberel.data.MemberSalary
import com.belrolor.talberel.data.MemberSalaryRepository
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.utils.STOP_TIMEOUT_MILLIS_DEFAULT_VALUE
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.uuid.Uuid
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

class MemberSalariesViewModel(
    private val memberSalaryRepository: MemberSalaryRepository,
    private val memberRepository: MemberRepository,
    private val savedStateHandle: SavedStateHandle,
    private val syncService: SyncService
) : ViewModel() {
    /**
     * Throws if the navigation argument is missing (the !!) or is not a valid UUID string.
     */
    val memberId: Uuid =
        Uuid.parse(savedStateHandle[MemberSalariesDestination.memberIdArg]!!)

    /**
     * Collection continues for the timeout after the last subscriber leaves, and the UI sees an
     * empty list until the first emission.
     */
    val salaries: StateFlow<List<MemberSalaryModel>> =
        memberSalaryRepository.getAll(memberId).map { it ->
            it.map {
                it.toModel()
            }
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE),
                initialValue = listOf()
            )

    val member: StateFlow<MemberModel?> =
        memberRepository.get(memberId).map {
            it?.toModel()
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE),
                initialValue = null
            )

    fun insert(model: MemberSalaryModel) {
        // Sync runs in the same coroutine after the insert returns, so it starts only once the
        // write has completed.
        viewModelScope.launch(Dispatchers.IO) {
            memberSalaryRepository.insert(memberId, model.toMemberSalary())
            syncService.sync()
        }
    }

    fun update(model: MemberSalaryModel) {
        viewModelScope.launch(Dispatchers.IO) {
            memberSalaryRepository.update(model.toMemberSalary())
            syncService.sync()
        }
    }

    fun delete(model: MemberSalaryModel) {
        viewModelScope.launch(Dispatchers.IO) {
            memberSalaryRepository.delete(model.toMemberSalary())
            syncService.sync()
        }

    }

}

fun MemberSalaryModel.toMemberSalary(): MemberSalary {
    // A model with an id keeps that id and its creation time; a model without one gets a
    // default-constructed entity.
    val entity = id?.let {
        MemberSalary(
            id = it,
            createdOnUtc = createdDate.toInstant(TimeZone.currentSystemDefault()),
        )
    } ?: MemberSalary()

    // Throws if amount was never set on the model.
    entity.amount = amount!!
    entity.fromDateOnUtc = fromDate.toInstant()
    entity.toDateOnUtc = toDate.toInstantEndingOfDay()
    return entity
}

fun MemberSalary.toModel(): MemberSalaryModel {
    val model = MemberSalaryModel()
    model.id = id
    model.amount = amount
    // UTC instants are read in the current system time zone, so the same record can show a
    // different day on a device in another zone.
    model.fromDate = fromDateOnUtc.toLocalDateTime(TimeZone.currentSystemDefault()).date
    model.toDate = toDateOnUtc.toLocalDateTime(TimeZone.currentSystemDefault()).date
    // Falls back to a random id when the salary has no owning member
    val entityOwner = member.getOrNull(0)
    model.memberId = entityOwner?.id ?: Uuid.random()
    model.createdDate = createdOnUtc.toLocalDateTime(TimeZone.currentSystemDefault())
    return model
}
