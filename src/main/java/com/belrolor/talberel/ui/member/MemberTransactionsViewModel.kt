/*
 * Exposes one member and that member's transactions for a screen, and writes transaction inserts
 * and deletes. The member id comes from the navigation arguments, and the transaction list is
 * re-queried whenever the Compose state selectedDate changes. Both read flows are shared as
 * StateFlows that stay active while observed. Writes run on the IO dispatcher and then start a
 * sync. The two extension functions at the end convert between the stored UTC-based transaction
 * and the screen model in the device's current time zone.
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
import com.belrolor.talberel.data.MemberTransaction
import com.belrolor.talberel.data.MemberTransactionRepository
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.utils.STOP_TIMEOUT_MILLIS_DEFAULT_VALUE
import com.belrolor.talberel.utils.getFirstDayOfYear
import com.belrolor.talberel.utils.getLastDayOfYear
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay

import kotlin.time.ExperimentalTime
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

class MemberTransactionsViewModel(
    private val memberRepository: MemberRepository,
    private val memberTransactionRepository: MemberTransactionRepository,
    private val savedStateHandle: SavedStateHandle,
    private val syncService: SyncService
) : ViewModel() {

    /**
     * checkNotNull throws if the navigation argument is absent, and Uuid.parse throws if the text
     * is not a valid UUID, so the view model cannot be built without a usable id.
     */
    @OptIn(ExperimentalUuidApi::class)
    val memberId: Uuid = Uuid.parse(checkNotNull(savedStateHandle.get<String>(MemberTransactionsDestination.memberIdArg)))

    /**
     * Starts at today's date; because it is snapshot state, each assignment is picked up by
     * snapshotFlow below.
     */
    var selectedDate: LocalDate by mutableStateOf(now().date)

    // Transactions of the selected date's whole year, newest first
    @OptIn(ExperimentalCoroutinesApi::class, ExperimentalTime::class)
    val transactions: StateFlow<List<MemberTransactionModel>> =
        snapshotFlow { selectedDate }.flatMapLatest { date ->
            memberTransactionRepository.getAll(
                memberId,
                date.getFirstDayOfYear().toInstant(),
                date.getLastDayOfYear().toInstantEndingOfDay()
            )
        }.map {
            it.sortedByDescending { it.doneAtDateTimeOnUtc }.map { it.toModel() }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE), emptyList())

    /**
     * Holds null until the repository first emits, and also whenever the repository emits no
     * member.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val member: StateFlow<MemberModel?> = memberRepository.get(memberId).map { it?.toModel() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE), null)

    fun insert(model: MemberTransactionModel) {
        // Sync starts only after the insert call returns; if the insert throws, the sync is
        // skipped.
        viewModelScope.launch(Dispatchers.IO) {
            val transaction = model.toMemberTransaction()
            memberTransactionRepository.insert(memberId, transaction)
            syncService.sync()
        }
    }

    fun delete(model: MemberTransactionModel) {
        // A model without an id is ignored, so nothing is deleted or synced.
        if (model.id != null) {
            viewModelScope.launch(Dispatchers.IO) {
                // The id is read again with !! because a mutable property cannot be smart-cast
                // after the null check.
                memberTransactionRepository.delete(model.id!!)
                syncService.sync()
            }
        }
    }
}

@OptIn(ExperimentalUuidApi::class, ExperimentalTime::class)
fun MemberTransaction.toModel(): MemberTransactionModel {
    return MemberTransactionModel().let { model ->
        model.id = id
        // Stored instants are shown in the device's time zone at conversion time, so the same
        // transaction can show different local times after a zone change.
        model.doneAtDateTime = doneAtDateTimeOnUtc.toLocalDateTime(TimeZone.currentSystemDefault())
        model.paidForDate = paidForDateOnUtc.toLocalDateTime(TimeZone.currentSystemDefault()).date
        model.transactionCode = transactionCode
        model.amount = amount
        model
    }
}

@OptIn(ExperimentalTime::class)
fun MemberTransactionModel.toMemberTransaction(): MemberTransaction {
    return MemberTransaction().let { transaction ->
        transaction.doneAtDateTimeOnUtc = doneAtDateTime.toInstant(TimeZone.currentSystemDefault())
        transaction.paidForDateOnUtc = paidForDate.toInstant()
        transaction.transactionCode = transactionCode
        // A missing amount is stored as 0.
        transaction.amount = amount ?: 0L
        transaction
    }
}
