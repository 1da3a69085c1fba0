/*
 * Editable member state for Compose forms: every field except id is snapshot state, so UI that
 * reads it recomposes when it changes.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.belrolor.talberel.utils.now
import kotlin.uuid.Uuid
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

class MemberModel {
    /**
     * Plain property, so changing it does not trigger recomposition.
     */
    var id: Uuid? = null
    var firstName by mutableStateOf("")
    var lastName by mutableStateOf("")
    var membershipDate by mutableStateOf<LocalDate?>(null)
    var exitDate by mutableStateOf<LocalDate?>(null)
    var createdDate by mutableStateOf(now())
    /**
     * Returns a separate instance with the same values, so edits to the copy leave this model's
     * state untouched.
     */
    fun copy() = MemberModel().apply {
        id = this@MemberModel.id
        firstName = this@MemberModel.firstName
        lastName = this@MemberModel.lastName
        membershipDate = this@MemberModel.membershipDate
        exitDate = this@MemberModel.exitDate
        createdDate = this@MemberModel.createdDate
    }
}
