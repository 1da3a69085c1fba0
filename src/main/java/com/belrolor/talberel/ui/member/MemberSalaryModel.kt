/*
 * Holds an editable salary entry as Compose snapshot state, so UI reading its fields recomposes
 * when they change; both dates and createdDate default to now(), and memberId defaults to a fresh
 * random Uuid until assigned.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.belrolor.talberel.utils.now
import kotlin.uuid.Uuid
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

class MemberSalaryModel {
    var id: Uuid? by mutableStateOf(null)
    var amount: Long? by mutableStateOf(null)
    var fromDate: LocalDate by mutableStateOf(now().date)
    var toDate: LocalDate by mutableStateOf(now().date)
    var memberId: Uuid by mutableStateOf(Uuid.random())
    var createdDate: LocalDateTime by mutableStateOf(now())

    /**
     * Builds a separate instance field by field, id included, so edits to the copy's state leave
     * this one untouched.
     */
    fun copy(): MemberSalaryModel {
        return MemberSalaryModel().also {
            it.id = id
            it.amount = amount
            it.fromDate = fromDate
            it.toDate = toDate
            it.memberId = memberId
            it.createdDate = createdDate
        }
    }
}
