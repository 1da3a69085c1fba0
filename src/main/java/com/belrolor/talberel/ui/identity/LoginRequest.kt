/*
 * Carries login credentials, a user name and password, as a kotlinx-serializable value.
 */
package com.belrolor.talberel.ui.identity

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val userName: String,
    val password: String
)
