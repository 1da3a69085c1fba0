/*
 * Builds a member's finance report for a date range from daily logs, salaries, work schedules,
 * transactions, holidays and leaves, each read once from its repository flow with first.
 * getMonthlyReport turns a date into its month's bounds and hands them to calculate. calculate
 * walks the range one day at a time, adding up minutes to work, minutes worked and minutes on
 * leave, and scales the salary by the share of scheduled time that was covered. toModel maps the
 * resulting MemberFinanceReport to a model, and getSum adds up a list of such models field by
 * field.
 */
package com.belrolor.talberel.services

import com.belrolor.talberel.data.HolyDayRepository
import com.belrolor.talberel.data.HoursToWorkRepository
import com.belrolor.talberel.data.MemberDailyLogRepository
import com.belrolor.talberel.data.MemberFinanceReport
import com.belrolor.talberel.data.MemberLeaveRepository
import com.belrolor.talberel.data.MemberLeaveType
import com.belrolor.talberel.data.MemberSalaryRepository
import com.belrolor.talberel.data.MemberTransactionRepository
import com.belrolor.talberel.utils.areInSameMonthOfYear
import com.belrolor.talberel.utils.getFirstDayOfMonth
import com.belrolor.talberel.utils.getLastDayOfMonth
import com.belrolor.talberel.utils.globallyTimeFormat
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.plusDays
import com.belrolor.talberel.utils.plusMonths
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay

import kotlin.math.absoluteValue
import kotlin.time.Duration
import kotlin.uuid.Uuid

import kotlinx.coroutines.flow.first
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Keeps no state besides its repositories, so every report is computed fresh on each call.
 */
class MemberFinanceReportService(
    private val memberDailyLogRepository: MemberDailyLogRepository,
    private val memberSalaryRepository: MemberSalaryRepository,
    private val hoursToWorkRepository: HoursToWorkRepository,
    private val memberTransactionRepository: MemberTransactionRepository,
    private val holyDayRepository: HolyDayRepository,
    private val memberLeaveRepository: MemberLeaveRepository
) {
    /**
     * Any date in a month gives a report from that month's first day to its last day.
     */
    suspend fun getMonthlyReport(memberId: Uuid, date: LocalDate): MemberFinanceReportModel {
        val fromDate = date.getFirstDayOfMonth()
        val toDate = date.getLastDayOfMonth()
        return calculate(memberId, fromDate, toDate).toModel(memberId)
    }

    private suspend fun calculate(
        memberId: Uuid,
        fromDate: LocalDate,
        toDate: LocalDate
    ): MemberFinanceReport {
        val fromDateInstant = fromDate.toInstant()
        // The end-of-day instant keeps logs, leaves and transactions from the last day inside the
        // queried range.
        val toDateInstant = toDate.toInstantEndingOfDay()
        val memberDailyLogs =
            memberDailyLogRepository.get(memberId, fromDateInstant, toDateInstant).first()
        // Across several months the salary valid at the start of each month is summed up
        val salary = if (!areInSameMonthOfYear(fromDate, toDate)) {
            // Each step picks, among the salaries covering the instant of currentDate, the one
            // with the latest fromDateOnUtc and adds 0 if none covers it; for example, Jan 1 to
            // Mar 31 sums the salaries valid on Jan 1, Feb 1 and Mar 1.
            val salaries = memberSalaryRepository.getAll(memberId).first()
            var amount = 0L
            var currentDate = fromDate
            while (currentDate <= toDate) {
                val instant = currentDate.toInstant()
                val itemSalary = salaries.sortedByDescending { it.fromDateOnUtc }.firstOrNull {
                    it.fromDateOnUtc <= instant && it.toDateOnUtc >= instant
                }
                amount += itemSalary?.amount ?: 0L
                currentDate = currentDate.plusMonths(1)
            }
            amount
        } else {
            // Within one month, the single salary found at the range start is used, or 0 if there
            // is none.
            memberSalaryRepository.get(memberId, fromDateInstant).first()?.amount ?: 0L
        }
        val hoursToWorks = hoursToWorkRepository.getAll(fromDateInstant, toDateInstant).first()
        val memberTransactions =
            memberTransactionRepository.getAll(memberId, fromDateInstant, toDateInstant).first()
        val holyDays = holyDayRepository.getAll(fromDateInstant, toDateInstant).first()
        val memberLeaves =
            memberLeaveRepository.getAll(memberId, fromDateInstant, toDateInstant).first()

        // The day loop below runs offsets 0..n-1 for n days, because the span from the first day's
        // start to the last day's end is just short of n whole days.
        var toWork = Duration.ZERO
        var worked = Duration.ZERO
        var onLeave = Duration.ZERO

        (0..(toDateInstant - fromDateInstant).inWholeDays.absoluteValue).forEach { offset ->
            val date = fromDate.plusDays(offset.toInt())

            // A holiday day adds nothing to any total, not even logged hours.
            if (date.toInstant() !in holyDays.map { it.dateOnUtc }) {
                // Member-specific schedules take precedence over the general ones
                val hourToWork = (
                        hoursToWorks.filter {
                            // If any schedule lists this member as exclusive, only those schedules
                            // are used; otherwise only schedules with no exclusive members are
                            // used.
                            it.exclusiveMembers.any { member -> member.id == memberId }
                        }
                            .takeIf { it.isNotEmpty() }
                            ?: hoursToWorks.filter {
                                it.exclusiveMembers.isEmpty()
                            })
                    .filter {
                        // Keeps schedules that cover this date and weekday, and the one with the
                        // latest fromDateOnUtc is chosen.
                        it.fromDateOnUtc <= date.toInstant() && it.toDateOnUtc >= date.toInstant() && it.daysOfWeek.contains(
                            date.dayOfWeek
                        )
                    }
                    .maxByOrNull { it.fromDateOnUtc }

                // Daily leaves are compared as calendar dates in the system time zone, so a leave
                // covers every date from its start date through its end date.
                val isOnLeaveAllDay = memberLeaves.any { it.leaveType == MemberLeaveType.Daily
                        && it.fromDateTimeOnUtc.toLocalDateTime(TimeZone.currentSystemDefault()).date <= date
                        && it.toDateTimeOnUtc.toLocalDateTime(TimeZone.currentSystemDefault()).date >= date
                }

                // Only the first log that has both enter and exit within this day counts; a log
                // crossing midnight or missing a time is ignored.
                val memberDailyLog =
                    memberDailyLogs.firstOrNull {
                        it.enterDateTimeOnUtc != null && it.enterDateTimeOnUtc!! >= date.toInstant()
                                && it.exitDateTimeOnUtc != null && it.exitDateTimeOnUtc!! <= date.toInstantEndingOfDay()
                    }
                // This loop runs at most once and serves as a block that break and return@forEach
                // can leave early.
                while (true) {
                    hourToWork ?: break
                    // Adds the schedule's span; for example, 08:00 to 16:30 adds 8 h 30 min.
                    toWork += LocalTime.parse(hourToWork.toTime, globallyTimeFormat).toInstant()
                        .minus(LocalTime.parse(hourToWork.fromTime, globallyTimeFormat).toInstant())

                    // On a full-day leave the whole scheduled span counts as leave, and
                    // return@forEach skips adding any logged time for that day.
                    if (isOnLeaveAllDay) {
                        onLeave += LocalTime.parse(hourToWork.toTime, globallyTimeFormat).toInstant()
                            .minus(LocalTime.parse(hourToWork.fromTime, globallyTimeFormat).toInstant())

                        return@forEach
                    }

                    val workFromDate = date.atTime(LocalTime.parse(hourToWork.fromTime, globallyTimeFormat)).toInstant(TimeZone.currentSystemDefault())
                    val workToDate = date.atTime(LocalTime.parse(hourToWork.toTime, globallyTimeFormat)).toInstant(TimeZone.currentSystemDefault())

                    // Only hourly leaves lying entirely inside today's scheduled window count.
                    val memberHourlyLeaves = memberLeaves.filter {
                        it.leaveType == MemberLeaveType.Hourly
                                && it.fromDateTimeOnUtc >= workFromDate
                                && it.toDateTimeOnUtc <= workToDate
                    }

                    onLeave += memberHourlyLeaves.fold(Duration.ZERO) { acu, current ->
                        acu + (current.toDateTimeOnUtc - current.fromDateTimeOnUtc)
                    }

                    // Leave taken while the member was logged in is subtracted from worked time so
                    // it is not counted twice; for example, a 08:00–16:00 log with a 1 h leave
                    // inside gives 7 h worked plus 1 h leave.
                    if (memberDailyLog?.enterDateTimeOnUtc != null && memberDailyLog.exitDateTimeOnUtc != null) {
                        memberHourlyLeaves.filter {
                            it.fromDateTimeOnUtc >= memberDailyLog.enterDateTimeOnUtc!!
                            && it.toDateTimeOnUtc <= memberDailyLog.exitDateTimeOnUtc!!
                        }.forEach {
                            worked -= ((it.toDateTimeOnUtc - it.fromDateTimeOnUtc))
                        }
                    }

                    break
                }

                // Days without a usable log add no worked time, while days without a schedule
                // still add their logged time.
                memberDailyLog ?: return@forEach
                worked += memberDailyLog.exitDateTimeOnUtc!! - memberDailyLog.enterDateTimeOnUtc!!
            }
        }

        val result = MemberFinanceReport()
        result.fromDateOnUtc = fromDate.toInstant()
        result.toDateOnUtc = toDate.toInstantEndingOfDay()
        result.toWorkMinutesSum = toWork.inWholeMinutes
        result.workedMinutesSum = worked.inWholeMinutes
        result.onLeaveMinutesSum = onLeave.inWholeMinutes
        result.salary = salary
        // Multiplication comes before integer division; for example, salary 3,000,000 with 8,400
        // worked, 480 leave and 9,600 scheduled minutes gives 3,000,000 × 8,880 / 9,600 =
        // 2,775,000. If there are no scheduled or worked minutes, the amount is 0.
        result.mustBePaidAmount = if (toWork.inWholeMinutes <= 0 || worked.inWholeMinutes <= 0) 0 else salary * (
                (worked.inWholeMinutes)
                + (onLeave.inWholeMinutes)
                ) / toWork.inWholeMinutes
        // Sums every transaction amount in the range, whatever its sign.
        result.paidAmountsSum = memberTransactions.fold(0L) { acu, item -> acu + item.amount }
        return result
    }
}

/**
 * The model's date is the range start converted to a calendar date in the system time zone.
 */
fun MemberFinanceReport.toModel(memberId: Uuid): MemberFinanceReportModel{
    return MemberFinanceReportModel(
        memberId = memberId,
        date = fromDateOnUtc.toLocalDateTime(TimeZone.currentSystemDefault()).date,
        toWorkMinutesSum = toWorkMinutesSum,
        workedMinutesSum = workedMinutesSum,
        onLeaveMinutesSum = onLeaveMinutesSum,
        paidAmountsSum = paidAmountsSum,
        mustBePaidAmount = mustBePaidAmount,
        salary = salary
    )
}

/**
 * The memberId and date come from the first element; an empty list yields a random id, the current
 * date and zero sums.
 */
fun List<MemberFinanceReportModel>.getSum():MemberFinanceReportModel{
    return MemberFinanceReportModel(
        memberId = firstOrNull()?.memberId ?: Uuid.random(),
        date = firstOrNull()?.date ?: now().date,
        toWorkMinutesSum = sumOf { it.toWorkMinutesSum },
        workedMinutesSum = sumOf { it.workedMinutesSum },
        onLeaveMinutesSum = sumOf { it.onLeaveMinutesSum },
        paidAmountsSum = sumOf { it.paidAmountsSum },
        mustBePaidAmount = sumOf { it.mustBePaidAmount },
        salary = sumOf { it.salary }
    )
}
