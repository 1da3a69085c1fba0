/*
 * Holds the editable state of one hours-to-work entry as Compose snapshot state, so UI that reads
 * a field recomposes when it changes. copy builds a separate instance that can be edited without
 * touching the original.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList

import com.belrolor.talberel.data.Member
import com.belrolor.talberel.utils.now

import java.time.DayOfWeek

import kotlin.uuid.Uuid

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

class HoursToWorkModel {
    var id: Uuid? by mutableStateOf(null)
    var title: String? by mutableStateOf(null)
    /**
     * Seeded with Saturday, so a fresh model already has one selected day.
     */
    var daysOfWeek = listOf(DayOfWeek.SATURDAY).toMutableStateList()
    /**
     * Dates and times default to the moment now() returns when the model is constructed.
     */
    var fromDate: LocalDate by mutableStateOf(now().date)
    var toDate: LocalDate by mutableStateOf(now().date)
    var fromTime: LocalTime by mutableStateOf(now().time)
    var toTime: LocalTime by mutableStateOf(now().time)
    val exclusiveMembers: MutableSet<Member> = mutableStateSetOf()
    var createdDate: LocalDateTime by mutableStateOf(now())

    fun copy(): HoursToWorkModel {
        return HoursToWorkModel().also { model ->
            model.id = this.id
            model.title = this.title
            // Clear first because the constructor seeded Saturday; without this, copying a source
            // that lacks Saturday would add it.
            model.daysOfWeek.clear()
            model.daysOfWeek.addAll(this.daysOfWeek)
            model.fromDate = this.fromDate
            model.toDate = this.toDate
            model.fromTime = this.fromTime
            model.toTime = this.toTime
            model.exclusiveMembers.addAll(this.exclusiveMembers)
            model.createdDate = this.createdDate
        }
    }
}
