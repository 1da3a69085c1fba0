/*
 * A contract for watching sync info as a flow, saving its two timestamps, and appending synced
 * durations.
 */
package com.belrolor.talberel.data

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

interface SyncInfoRepository {
    fun get(): Flow<SyncInfo>
    suspend fun save(lastSyncDateTimeOnUtc: Instant? = null, syncedFromDateTimeOnUtc: Instant? = null)
    suspend fun addDuration(duration: SyncedDuration)
}
