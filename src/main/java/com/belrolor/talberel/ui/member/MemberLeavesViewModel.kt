package com.belrolor.talberel.ui.member

import com.belrolor.talberel.data.MemberLeave
import com.belrolor.talberel.data.MemberLeaveType
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atDate
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

internal fun MemberLeave.toModel() = MemberLeaveModel().apply {
    this.id = this@toModel.id
    title = this@toModel.title
    // Stored instants are shown in the device's current time zone, so the same leave reads
    // differently after a zone change.
    fromDateTime = fromDateTimeOnUtc.toLocalDateTime(TimeZone.currentSystemDefault())
    toDateTime = toDateTimeOnUtc.toLocalDateTime(TimeZone.currentSystemDefault())
    leaveType = this@toModel.leaveType
    createdDateTime = createdOnUtc.toLocalDateTime(TimeZone.currentSystemDefault())
}

/**
 * A null id builds a new MemberLeave; otherwise the existing id and creation instant are kept.
 */
internal fun MemberLeaveModel.toMemberLeave() = (if (id == null) {
    MemberLeave()
} else {
    MemberLeave(id!!, createdDateTime.toInstant(TimeZone.currentSystemDefault()))
}).apply {
    title = this@toMemberLeave.title
    // Only hourly leaves keep the time of day; other types start from the date alone.
    fromDateTimeOnUtc = if (leaveType == MemberLeaveType.Hourly) {
        fromDateTime.toInstant(TimeZone.currentSystemDefault())
    } else {
        fromDateTime.date.toInstant()
    }

    // An hourly leave ends on the same day it starts
    toDateTimeOnUtc = if (leaveType == MemberLeaveType.Hourly) {
        // The end date entered is ignored here; only its time is combined with the start date.
        toDateTime.time.atDate(fromDateTime.date).toInstant(TimeZone.currentSystemDefault())
    } else {
        toDateTime.date.toInstantEndingOfDay()
    }
    this.leaveType = this@toMemberLeave.leaveType
}
