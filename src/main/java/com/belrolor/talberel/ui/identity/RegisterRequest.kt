/*
 * Carries registration input, a user name, password and its confirmation, as a
 * kotlinx-serializable value.
 */
package com.belrolor.talberel.ui.identity

import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequest(
    val userName: String,
    val password: String,
    val confirmPassword: String
)
