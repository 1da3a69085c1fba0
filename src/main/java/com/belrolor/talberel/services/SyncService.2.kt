package com.belrolor.talberel.services

import com.belrolor.talberel.data.HolyDay
import com.belrolor.talberel.data.HoursToWork
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.MemberDailyLog
import com.belrolor.talberel.data.MemberLeave
import com.belrolor.talberel.data.MemberLeaveType
import com.belrolor.talberel.data.MemberSalary
import com.belrolor.talberel.data.MemberTransaction

import java.time.DayOfWeek

import kotlin.uuid.Uuid

/**
 * Uuid.parse throws IllegalArgumentException for a malformed id, so one bad record fails the whole
 * conversion.
 */
fun HolyDayDto.toHolyDay() = HolyDay(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    updatedOnUtc = updatedDateOnUtc
    // The this@ label is needed because the entity has same-named properties; unqualified,
    // isDeleted = isDeleted would assign the entity's own field to itself.
    isDeleted = this@toHolyDay.isDeleted
    dateOnUtc = this@toHolyDay.dateOnUtc
}

fun HolyDay.toDto() = HolyDayDto(
    id = id.toString(),
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    dateOnUtc = dateOnUtc,
)

/**
 * Only the id and creation time go to the constructor; every other field is copied in apply, so a
 * field added to both types must also be listed there.
 */
fun HoursToWorkDto.toHoursToWork() = HoursToWork(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    title = this@toHoursToWork.title
    updatedOnUtc = updatedDateOnUtc
    isDeleted = this@toHoursToWork.isDeleted
    fromTime = this@toHoursToWork.fromTime
    toTime = this@toHoursToWork.toTime
    // Day numbers are DayOfWeek ordinals, 0 = MONDAY through 6 = SUNDAY, matching the ordinal
    // mapping in toDto; any other value throws IndexOutOfBoundsException.
    daysOfWeek = this@toHoursToWork.daysOfWeek.map { DayOfWeek.entries[it] }
    fromDateOnUtc = this@toHoursToWork.fromDateOnUtc
    toDateOnUtc = this@toHoursToWork.toDateOnUtc
}

fun HoursToWork.toDto() = HoursToWorkDto(
    id = id.toString(),
    title = title,
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    fromTime = fromTime,
    toTime = toTime,
    daysOfWeek = daysOfWeek.map { it.ordinal },
    fromDateOnUtc = fromDateOnUtc,
    toDateOnUtc = toDateOnUtc,
    exclusiveMembers = exclusiveMembers.map { it.id.toString() },
)

fun MemberDailyLogDto.toMemberDailyLog() = MemberDailyLog(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    updatedOnUtc = updatedDateOnUtc
    isDeleted = this@toMemberDailyLog.isDeleted
    enterDateTimeOnUtc = this@toMemberDailyLog.enterDateTimeOnUtc
    exitDateTimeOnUtc = this@toMemberDailyLog.exitDateTimeOnUtc
}

fun MemberDailyLog.toDto() = MemberDailyLogDto(
    id = id.toString(),
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    memberId = member.firstOrNull()?.id.toString(),
    enterDateTimeOnUtc = enterDateTimeOnUtc,
    exitDateTimeOnUtc = exitDateTimeOnUtc,
)

fun MemberDto.toMember() = Member(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    updatedOnUtc = updatedDateOnUtc
    isDeleted = this@toMember.isDeleted
    firstName = this@toMember.firstName
    lastName = this@toMember.lastName
    membershipDateOnUtc = this@toMember.membershipDateOnUtc
    exitDateOnUtc = this@toMember.exitDateOnUtc
}

fun Member.toDto() = MemberDto(
    id = id.toString(),
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    firstName = firstName,
    lastName = lastName,
    membershipDateOnUtc = membershipDateOnUtc,
    exitDateOnUtc = exitDateOnUtc,
)

fun MemberSalaryDto.toMemberSalary() = MemberSalary(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    updatedOnUtc = updatedDateOnUtc
    isDeleted = this@toMemberSalary.isDeleted
    amount = this@toMemberSalary.amount
    fromDateOnUtc = this@toMemberSalary.fromDateOnUtc
    toDateOnUtc = this@toMemberSalary.toDateOnUtc
}

fun MemberSalary.toDto() = MemberSalaryDto(
    id = id.toString(),
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    memberId = member.firstOrNull()?.id.toString(),
    amount = amount,
    fromDateOnUtc = fromDateOnUtc,
    toDateOnUtc = toDateOnUtc,
)

fun MemberTransactionDto.toMemberTransaction() = MemberTransaction(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    updatedOnUtc = updatedDateOnUtc
    isDeleted = this@toMemberTransaction.isDeleted
    amount = this@toMemberTransaction.amount
    doneAtDateTimeOnUtc = this@toMemberTransaction.doneAtDateTimeOnUtc
    paidForDateOnUtc = this@toMemberTransaction.paidForDateOnUtc
    transactionCode = this@toMemberTransaction.transactionCode
}

fun MemberTransaction.toDto() = MemberTransactionDto(
    id = id.toString(),
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    memberId = member.firstOrNull()?.id.toString(),
    amount = amount,
    doneAtDateTimeOnUtc = doneAtDateTimeOnUtc,
    paidForDateOnUtc = paidForDateOnUtc,
    transactionCode = transactionCode,
)

fun MemberLeaveDto.toMemberLeave() = MemberLeave(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    updatedOnUtc = updatedDateOnUtc
    isDeleted = this@toMemberLeave.isDeleted
    title = this@toMemberLeave.title
    // The leave type travels as its enum position, so reordering or inserting MemberLeaveType
    // entries changes the meaning of stored values; an out-of-range number throws.
    leaveType = MemberLeaveType.entries[this@toMemberLeave.leaveType]
    // The DTO fields fromDateOnUtc and toDateOnUtc carry the entity's date-time values unchanged.
    fromDateTimeOnUtc = this@toMemberLeave.fromDateOnUtc
    toDateTimeOnUtc = this@toMemberLeave.toDateOnUtc
}

fun MemberLeave.toDto() = MemberLeaveDto(
    id = id.toString(),
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    memberId = member.firstOrNull()?.id.toString(),
    title = title,
    leaveType = leaveType.ordinal,
    fromDateOnUtc = fromDateTimeOnUtc,
    toDateOnUtc = toDateTimeOnUtc,
)
