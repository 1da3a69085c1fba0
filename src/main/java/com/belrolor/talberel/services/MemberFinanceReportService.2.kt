package com.belrolor.talberel.services

import com.belrolor.talberel.data.MemberFinanceReport
import com.belrolor.talberel.utils.now
import kotlin.uuid.Uuid
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * The date uses the system time zone, so a start near UTC midnight may fall on the neighbouring
 * day.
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
 * Id and date come from the first entry; an empty list yields a random id, today's date and zero
 * sums.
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
