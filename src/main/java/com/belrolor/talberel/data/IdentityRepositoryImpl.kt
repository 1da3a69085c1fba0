/*
 * Stores the login identity (access token, refresh token, user name, expiry flag) in a Preferences
 * DataStore and exposes it as a Flow. Each write is one DataStore edit, and get emits a new
 * IdentityInfo on every change, so readers see each save, setAsExpired and clear.
 */
package com.belrolor.talberel.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.belrolor.talberel.data.utils.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IdentityRepositoryImpl(
    private val dataStore: DataStore<Preferences>,

    ) : IdentityRepository {

    override suspend fun save(
        accessToken: String,
        refreshToken: String,
        userName: String,
        isExpired: Boolean?
    ) {
        dataStore.edit {
            it[PreferencesKeys.accessToken] = accessToken
            it[PreferencesKeys.refreshToken] = refreshToken
            it[PreferencesKeys.userName] = userName
            // A null isExpired leaves any earlier expiry flag unchanged.
            isExpired?.let { value -> it[PreferencesKeys.isExpired] = value.toString() }
        }
    }

    override suspend fun clear() {
        dataStore.edit {
            // Removes every key in this DataStore, not only the identity keys.
            it.clear()
        }

    }

    override suspend fun setAsExpired() {
        dataStore.edit {
            it[PreferencesKeys.isExpired] = true.toString()
        }
    }

    override fun get(): Flow<IdentityInfo> =
        dataStore.data.map {
            // Missing keys become empty strings, and the expiry flag reads true only for the text
            // "true", ignoring case, so an absent flag means false.
            IdentityInfo(
                it[PreferencesKeys.accessToken].orEmpty(),
                it[PreferencesKeys.refreshToken].orEmpty(),
                it[PreferencesKeys.userName].orEmpty(),
                it[PreferencesKeys.isExpired].toBoolean()
            )
        }
}
