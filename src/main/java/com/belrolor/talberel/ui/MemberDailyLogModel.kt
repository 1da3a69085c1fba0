/*
 * Editable form state for one member's daily log, with every field backed by Compose state so that
 * UI reading it recomposes on change. Times are kept both as a local time and as a local
 * date-time. Conversion to and from the stored entity is done by toMemberDailyLog and toModel in
 * HomeViewModel.kt.
 */
package com.belrolor.talberel.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.belrolor.talberel.utils.now
import kotlin.uuid.Uuid
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

class MemberDailyLogModel {
    var id by mutableStateOf<Uuid?>(null)
    var enterTime by mutableStateOf<LocalTime?>(null)
    var enterDateTime by mutableStateOf<LocalDateTime?>(null)
    var exitTime by mutableStateOf<LocalTime?>(null)
    var exitDateTime by mutableStateOf<LocalDateTime?>(null)
    var memberId by mutableStateOf(Uuid.random())
    var createdDate by mutableStateOf(now())

    /**
     * Copies each field into new state holders, so editing the copy leaves this instance
     * untouched.
     */
    fun copy(): MemberDailyLogModel {
        return MemberDailyLogModel().also {
            it.id = id
            it.enterTime = enterTime
            it.enterDateTime = enterDateTime
            it.exitTime = exitTime
            it.exitDateTime = exitDateTime
            it.memberId = memberId
            it.createdDate = createdDate
        }
    }
}
