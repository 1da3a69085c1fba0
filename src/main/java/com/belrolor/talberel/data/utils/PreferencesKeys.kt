package com.belrolor.talberel.data.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * These names are the keys stored in DataStore, so renaming one loses values already saved under
 * the old name. Every key holds a String, even IsExpired.
 */
object PreferencesKeys {
    val AccessToken: Preferences.Key<String> = stringPreferencesKey("ACCESS_TOKEN")
    val RefreshToken: Preferences.Key<String> = stringPreferencesKey("REFRESH_TOKEN")
    val UserName: Preferences.Key<String> = stringPreferencesKey("USERNAME")
    val IsExpired: Preferences.Key<String> = stringPreferencesKey("IS_EXPIRED")
    val LastSyncDateTimeOnUtc: Preferences.Key<String> = stringPreferencesKey("LAST_SYNC_DATETIME_UTC")
    val SyncedFromDateTimeOnUtc: Preferences.Key<String> = stringPreferencesKey("SYNCED_FROM_DATETIME_UTC")
    val SyncedDurations: Preferences.Key<String> = stringPreferencesKey("SYNCED_DURATIONS")
}
