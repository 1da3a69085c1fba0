/*
 * Mutable form state for a member leave entry, where every field except id is Compose snapshot
 * state, so edits trigger recomposition. The start, end and created times default to the current
 * moment at construction.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.belrolor.talberel.data.MemberLeaveType
import com.belrolor.talberel.utils.now

import kotlin.uuid.Uuid

class MemberLeaveModel {
    var id: Uuid? = null
    var title by mutableStateOf<String?>(null)
    var fromDateTime by mutableStateOf(now())
    var toDateTime by mutableStateOf(now())
    var leaveType by mutableStateOf(MemberLeaveType.Daily)
    var createdDateTime by mutableStateOf(now())

    /**
     * Returns a field-by-field copy, letting a screen edit a separate instance without changing
     * the state that observers of the original see.
     */
    fun copy(): MemberLeaveModel {
        return MemberLeaveModel().also {
            it.id = id
            it.title = title
            it.fromDateTime = fromDateTime
            it.toDateTime = toDateTime
            it.leaveType = leaveType
            it.createdDateTime = createdDateTime
        }
    }
}
