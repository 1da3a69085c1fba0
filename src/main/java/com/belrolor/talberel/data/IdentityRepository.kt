/*
 * Reads identity data as a Flow and saves, marks as expired or clears it through suspend calls.
 */
package com.belrolor.talberel.data

import kotlinx.coroutines.flow.Flow

interface IdentityRepository {
    fun get(): Flow<IdentityInfo>

    suspend fun save(
        accessToken: String,
        refreshToken: String,
        userName: String,
        isExpired: Boolean? = null
    )

    suspend fun setAsExpired()

    suspend fun clear()
}
