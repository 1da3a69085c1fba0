/*
 * Holds a pair of tokens; decoding with kotlinx.serialization fails if either field is missing.
 */
package com.belrolor.talberel.ui.identity

import kotlinx.serialization.Serializable

@Serializable
data class IdentityResponse(val accessToken: String, val refreshToken: String)
