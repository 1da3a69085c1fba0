package com.belrolor.talberel.ui

import com.belrolor.talberel.data.HolyDay
import com.belrolor.talberel.data.MemberDailyLog
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkModel
import com.belrolor.talberel.utils.toInstant
import kotlin.uuid.Uuid
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atDate
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

internal fun MemberDailyLogModel.toMemberDailyLog(date: LocalDate): MemberDailyLog {
    // A known id keeps its identity and creation time; without one, a new log is built.
    return (if (this.id != null)
        MemberDailyLog(this.id!!, createdDate.toInstant(TimeZone.currentSystemDefault()))
    else
        MemberDailyLog()).apply {
        // Each time-of-day is placed on the given date in the system zone; a null time stays null.
        enterDateTimeOnUtc = this@toMemberDailyLog.enterTime?.atDate(date)
            ?.toInstant(TimeZone.currentSystemDefault())
        exitDateTimeOnUtc = this@toMemberDailyLog.exitTime?.atDate(date)
            ?.toInstant(TimeZone.currentSystemDefault())
    }
}

internal fun MemberDailyLog.toModel(): MemberDailyLogModel {
    return MemberDailyLogModel().apply {
        id = this@toModel.id
        enterTime = this@toModel.enterDateTimeOnUtc?.toLocalDateTime(
            TimeZone.currentSystemDefault()
        )?.time
        enterDateTime = this@toModel.enterDateTimeOnUtc?.toLocalDateTime(
            TimeZone.currentSystemDefault()
        )
        exitTime = this@toModel.exitDateTimeOnUtc?.toLocalDateTime(
            TimeZone.currentSystemDefault()
        )?.time
        exitDateTime = this@toModel.exitDateTimeOnUtc?.toLocalDateTime(
            TimeZone.currentSystemDefault()
        )
        // A log with no member gets a fresh random id rather than null.
        memberId = this@toModel.member.firstOrNull()?.id ?: Uuid.random()
        createdDate = this@toModel.createdOnUtc.toLocalDateTime(TimeZone.currentSystemDefault())
    }
}

internal fun HolyDayModel.toHolyDay() =
    HolyDay().apply {
        dateOnUtc = date.toInstant()
    }

internal fun HolyDay.toModel() =
    HolyDayModel().apply {
        date =
            this@toModel.dateOnUtc.toLocalDateTime(TimeZone.currentSystemDefault()).date
    }

// Schedules exclusive to the member take precedence over general ones;
// among those covering the date, the one starting latest wins.
internal fun List<HoursToWorkModel>.getFor(date: LocalDate, memberId: Uuid): HoursToWorkModel? {
    return this
        .filter {
            it.exclusiveMembers.any { member ->
                member.id == memberId
            }
        }
        .ifEmpty { this.filter { it.exclusiveMembers.isEmpty() } }
        .filter {
            // Both range ends are inclusive; with equal fromDate values, the first in list order
            // wins, and no match gives null.
            date >= it.fromDate &&
                    date <= it.toDate &&
                    it.daysOfWeek.any { dayOfWeek ->
                        date.dayOfWeek == dayOfWeek
                    }
        }.maxByOrNull { it.fromDate }
}
