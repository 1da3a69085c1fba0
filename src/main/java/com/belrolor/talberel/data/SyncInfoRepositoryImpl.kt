/*
 * Keeps sync bookkeeping in a Preferences DataStore: two instants saved as ISO-8601 strings, plus
 * a JSON array of synced durations. get maps each preferences snapshot to a SyncInfo, while save
 * and addDuration write inside edit transactions.
 */
package com.belrolor.talberel.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.belrolor.talberel.data.utils.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class SyncInfoRepositoryImpl(private val dataStore: DataStore<Preferences>) : SyncInfoRepository {

    /**
     * Emits a new SyncInfo whenever the store changes; missing keys give null instants and an
     * empty duration list.
     */
    override fun get(): Flow<SyncInfo> =
        dataStore.data.map { prefs ->
            SyncInfo(
                prefs[PreferencesKeys.lastSyncDateTimeOnUtc]?.let { Instant.parse(it) },
                prefs[PreferencesKeys.syncedFromDateTimeOnUtc]?.let { Instant.parse(it) },
                Json.decodeFromString<ArrayList<SyncedDuration>>(prefs[PreferencesKeys.syncedDurations] ?: "[]")
            )
        }

    override suspend fun save(lastSyncDateTimeOnUtc: Instant?, syncedFromDateTimeOnUtc: Instant?) {
        dataStore.edit {
            // A null argument leaves the stored value as it is rather than clearing it, so a
            // caller can update one field alone.
            lastSyncDateTimeOnUtc?.also { dt ->
                it[PreferencesKeys.lastSyncDateTimeOnUtc] = dt.toString()
            }
            syncedFromDateTimeOnUtc?.also { dt ->
                it[PreferencesKeys.syncedFromDateTimeOnUtc] = dt.toString()
            }
        }
    }

    override suspend fun addDuration(duration: SyncedDuration) {
        // The read, append and rewrite all happen inside one edit, so concurrent calls cannot drop
        // each other's entries.
        dataStore.edit { pref ->
            val durations: ArrayList<SyncedDuration> = Json.decodeFromString(
                pref[PreferencesKeys.syncedDurations] ?: "[]"
            )

            durations.add(
                duration
            )
            pref[PreferencesKeys.syncedDurations] = Json.encodeToString(durations)
        }
    }
}
