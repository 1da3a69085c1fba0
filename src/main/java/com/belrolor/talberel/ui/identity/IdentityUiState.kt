/*
 * Holds the identity form's state as Compose snapshot state, so any writes recompose the UI that
 * reads them.
 */
package com.belrolor.talberel.ui.identity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

class IdentityUiState {
    var userName by mutableStateOf("")
    var password by mutableStateOf("")
    var confirmPassword by mutableStateOf("")
    var mode by mutableStateOf<IdentityMode>(IdentityMode.Login)
    /**
     * Adding or removing messages is observed, but reassigning this plain var is not.
     */
    var errorMessages: SnapshotStateList<String> = mutableStateListOf()
    var processing by mutableStateOf(false)
    var finished by mutableStateOf(false)
}
