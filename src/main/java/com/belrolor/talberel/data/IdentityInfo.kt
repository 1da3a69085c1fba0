/*
 * Holds the stored tokens, user name and expiry flag together.
 */
package com.belrolor.talberel.data

data class IdentityInfo(
    val accessToken: String,
    val refreshToken: String,
    val userName: String,
    val isExpired: Boolean
)
