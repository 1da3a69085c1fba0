/*
 * Serializable wrapper holding a single refresh token string.
 */
package com.belrolor.talberel.services

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    val refreshToken: String
)
