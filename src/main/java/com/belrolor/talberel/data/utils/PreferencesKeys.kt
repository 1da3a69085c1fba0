package com.belrolor.talberel.data.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * These names are the keys stored in DataStore, so renaming one loses values already saved under
 * the old name. Every key holds a String, even isExpired.
 */
object PreferencesKeys {
    val accessToken: Preferences.Key<String> = stringPreferencesKey("ACCESS_TOKEN")
    val refreshToken: Preferences.Key<String> = stringPreferencesKey("REFRESH_TOKEN")
    val userName: Preferences.Key<String> = stringPreferencesKey("USERNAME")
    val isExpired: Preferences.Key<String> = stringPreferencesKey("IS_EXPIRED")
    val lastSyncDateTimeOnUtc: Preferences.Key<String> = stringPreferencesKey("LAST_SYNC_DATETIME_UTC")
    val syncedFromDateTimeOnUtc: Preferences.Key<String> = stringPreferencesKey("SYNCED_FROM_DATETIME_UTC")
    val syncedDurations: Preferences.Key<String> = stringPreferencesKey("SYNCED_DURATIONS")
}
