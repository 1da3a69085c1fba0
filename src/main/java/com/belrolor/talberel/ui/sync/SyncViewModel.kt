/*
 * Holds state for the sync screen: the years already synced, whether the service reports a
 * successful status, one-shot error messages, and the status of a manual per-year sync. sync()
 * checks the status flag first. When the flag is set, it fetches the year on the IO dispatcher and
 * records the outcome; otherwise it sends an error message.
 */
package com.belrolor.talberel.ui.sync

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belrolor.talberel.data.SyncInfoRepository
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.services.SyncStatus
import com.belrolor.talberel.utils.STOP_TIMEOUT_MILLIS_DEFAULT_VALUE
import com.belrolor.talberel.utils.getYear

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class SyncViewModel(
    private val syncInfoRepository: SyncInfoRepository,
    private val syncService: SyncService
): ViewModel() {
    /**
     * Gives one Int per synced duration, taken via getYear from the local date of the duration's
     * start in the system time zone. Duplicates are kept, and the list is empty until the
     * repository emits.
     */
    val syncedYears: StateFlow<List<Int>> = syncInfoRepository.get().map {
        it.syncedDurations.map { duration ->
            duration.from.toLocalDateTime(TimeZone.currentSystemDefault()).date.getYear()
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS_DEFAULT_VALUE),
        emptyList()
    )

    /**
     * Starts eagerly when the ViewModel is created with false, so a sync() call before the first
     * status emission takes the error branch.
     */
    val syncIsEnabled: StateFlow<Boolean> = syncService.getStatus()
        .map { it == SyncStatus.Successful }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)


    /**
     * Default capacity is rendezvous, so send suspends until a collector receives; receiveAsFlow
     * hands each message to only one collector.
     */
    val _errorMessagesChannel = Channel<String>()
    val errorMessages = _errorMessagesChannel.receiveAsFlow()

    var syncStatus by mutableStateOf<SyncStatus>(SyncStatus.None)

    /**
     * The flag is read once, at call time. Each call launches its own coroutine, so overlapping
     * calls each write syncStatus.
     */
    fun sync(toSyncYear: Int) {
        if (syncIsEnabled.value) {
            viewModelScope.launch(Dispatchers.IO) {
                syncStatus = SyncStatus.Processing
                val fetched = syncService.fetchTheYear(toSyncYear)
                // The Boolean from fetchTheYear maps true to Successful and false to Failure. This
                // state is separate from the service's own status flow.
                syncStatus = if (fetched) SyncStatus.Successful else SyncStatus.Failure
            }
        } else {
            viewModelScope.launch {
                _errorMessagesChannel.send("بدون همگام سازی موفق برنامه، امکان همگام سازی سال ها به صورت دستی وجود ندارد")
            }
        }
    }
}
