/*
 * Checks one member's monthly finance report against hand-worked totals. It wires the app's Koin
 * module over a Realm and DataStore in a temporary folder. It then fills the repositories with a
 * Saturday-only schedule, a holiday, salaries, daily logs, leaves and payments, and asks
 * MemberFinanceReportService for the month. Every expected value follows from the schedule, logs
 * and leaves described in the test's own doc comment.
 */
package com.belrolor.talberel.services

import com.belrolor.talberel.data.HolyDayRepository
import com.belrolor.talberel.data.HoursToWork
import com.belrolor.talberel.data.HoursToWorkRepository
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.MemberDailyLog
import com.belrolor.talberel.data.MemberDailyLogRepository
import com.belrolor.talberel.data.MemberLeave
import com.belrolor.talberel.data.MemberLeaveRepository
import com.belrolor.talberel.data.MemberLeaveType
import com.belrolor.talberel.data.MemberRepository
import com.belrolor.talberel.data.MemberSalary
import com.belrolor.talberel.data.MemberSalaryRepository
import com.belrolor.talberel.data.MemberTransaction
import com.belrolor.talberel.data.MemberTransactionRepository
import com.belrolor.talberel.koinModule
import com.belrolor.talberel.utils.DATA_STORE_FILE_NAME
import com.belrolor.talberel.utils.RealmFactory
import com.belrolor.talberel.utils.dataStoreBuilder
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import java.io.File
import java.time.DayOfWeek
import kotlin.uuid.Uuid
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner

/** Under Robolectric: on this class path Kotlin's Random (Realm ids) reads android.os.Build. */
@RunWith(RobolectricTestRunner::class)
class MemberFinanceReportServiceTest {
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Turns a local wall-clock time on this date into an Instant in the system default zone, so
     * log and hourly-leave times read as local 09:00, 16:00 and so on.
     */
    private fun LocalDate.at(hour: Int, minute: Int = 0): Instant =
        atTime(hour, minute).toInstant(TimeZone.currentSystemDefault())

    /**
     * Jalali month Aban 1403 (2024-10-22 .. 2024-11-20) has four Saturdays, the only scheduled
     * weekday, 09:00-17:00 (480 minutes): Oct 26 a holiday (its log is ignored), Nov 2 a daily
     * leave, Nov 9 worked 09:00-16:00 with an hourly leave 14:00-15:00, Nov 16 worked 09:00-17:00.
     */
    @Test
    fun monthlyReportOfScheduledWorkedLeaveAndPaid() = runBlocking {
        // A fresh Realm per run in the rule's temporary folder, so no rows from another test reach
        // the report.
        val realm = RealmFactory.createRealm(temp.root.path)
        val app = koinApplication {
            modules(koinModule(realm, dataStoreBuilder { File(temp.root, DATA_STORE_FILE_NAME).absolutePath }))
        }.koin
        val members = app.get<MemberRepository>()
        val logs = app.get<MemberDailyLogRepository>()
        val salaries = app.get<MemberSalaryRepository>()
        val hours = app.get<HoursToWorkRepository>()
        val transactions = app.get<MemberTransactionRepository>()
        val holyDays = app.get<HolyDayRepository>()
        val leaves = app.get<MemberLeaveRepository>()
        val service = app.get<MemberFinanceReportService>()

        val monthStart = LocalDate(2024, 10, 22)
        val monthEnd = LocalDate(2024, 11, 20)
        val holiday = LocalDate(2024, 10, 26)
        val leaveDay = LocalDate(2024, 11, 2)
        val partDay = LocalDate(2024, 11, 9)
        val fullDay = LocalDate(2024, 11, 16)
        // The only schedule: Saturdays 09:00-17:00 across the whole month, each scheduled day
        // counting 480 minutes.
        hours.insert(HoursToWork(Uuid.random(), Clock.System.now()).apply {
            fromTime = "09:00"; toTime = "17:00"; daysOfWeek = listOf(DayOfWeek.SATURDAY)
            fromDateOnUtc = monthStart.toInstant(); toDateOnUtc = monthEnd.toInstantEndingOfDay()
        })
        // Marks Oct 26 as a holiday, which removes that Saturday from the scheduled minutes even
        // though it stays inside the schedule's range.
        holyDays.toggle(holiday.toInstant())

        // Adds a member with a salary covering exactly this month and one whole-day Daily leave on
        // the given date, and returns the new member's id.
        suspend fun member(salary: Long, dailyLeave: LocalDate): Uuid {
            val member = Member(Uuid.random(), Clock.System.now())
            members.insert(member)
            salaries.insert(member.id, MemberSalary(Uuid.random(), Clock.System.now()).apply {
                amount = salary; fromDateOnUtc = monthStart.toInstant(); toDateOnUtc = monthEnd.toInstantEndingOfDay()
            })
            leaves.insert(member.id, MemberLeave(Uuid.random(), Clock.System.now()).apply {
                leaveType = MemberLeaveType.Daily
                fromDateTimeOnUtc = dailyLeave.toInstant(); toDateTimeOnUtc = dailyLeave.toInstantEndingOfDay()
            })
            return member.id
        }

        // Records one stay on the given day between two whole local hours.
        suspend fun log(memberId: Uuid, day: LocalDate, fromHour: Int, toHour: Int) =
            logs.insert(memberId, MemberDailyLog(Uuid.random(), Clock.System.now()).apply {
                enterDateTimeOnUtc = day.at(fromHour); exitDateTimeOnUtc = day.at(toHour)
            })

        // Records a payment made now but counted for the given day; the report groups payments by
        // that day, not by when they were made.
        suspend fun pay(memberId: Uuid, amount: Long, forDay: LocalDate) =
            transactions.insert(memberId, MemberTransaction(Uuid.random(), Clock.System.now()).apply {
                this.amount = amount; doneAtDateTimeOnUtc = Clock.System.now(); paidForDateOnUtc = forDay.toInstant()
            })

        // The worker's daily leave falls on Nov 2, the second scheduled Saturday.
        val worker = member(24_000_000, leaveDay)
        // A full stay on the holiday, which the totals below must leave out.
        log(worker, holiday, 9, 17)
        log(worker, partDay, 9, 16)
        log(worker, fullDay, 9, 17)
        leaves.insert(worker, MemberLeave(Uuid.random(), Clock.System.now()).apply {
            leaveType = MemberLeaveType.Hourly; fromDateTimeOnUtc = partDay.at(14); toDateTimeOnUtc = partDay.at(15)
        })
        pay(worker, 5_000_000, LocalDate(2024, 10, 22))
        pay(worker, 3_000_000, monthEnd)
        pay(worker, 7_000_000, LocalDate(2024, 11, 21)) // paid for the next month

        // Passes Nov 9, a day inside the month, and expects totals for the whole month from Oct 22
        // to Nov 20 around it.
        val report = service.getMonthlyReport(worker, partDay)
        assertEquals(3 * 480L, report.toWorkMinutesSum) // the holiday is not scheduled
        // Nov 9 is 09:00-16:00, which is 420 minutes, less the 60-minute hourly leave, giving 360;
        // Nov 16 adds 480. The holiday's 480 are not counted.
        assertEquals(360L + 480L, report.workedMinutesSum) // the hourly leave is taken off the stay
        assertEquals(480L + 60L, report.onLeaveMinutesSum) // the daily leave counts a whole schedule
        assertEquals(24_000_000L, report.salary)
        // Pay follows the worked minutes plus the leave minutes over the scheduled minutes:
        // 24,000,000 × (840 + 540) / 1440 = 23,000,000. The sum is exact in Long arithmetic.
        assertEquals(24_000_000L * (840 + 540) / 1440, report.mustBePaidAmount)
        // Only the payments for Oct 22 and Nov 20 fall inside the month: 5,000,000 + 3,000,000.
        assertEquals(8_000_000L, report.paidAmountsSum)
        // 23,000,000 owed minus 8,000,000 paid.
        assertEquals(15_000_000L, report.mustBePaidAmount - report.paidAmountsSum) // the remaining

        // Leave but no worked time: nothing is owed.
        val absent = member(20_000_000, fullDay)
        // This member's daily leave is on Nov 16. Oct 22, the first day of the month, selects the
        // same month as Nov 9 did.
        val absentReport = service.getMonthlyReport(absent, monthStart)
        // Comparing one list makes a failure show all four values at once. The values are 1440
        // scheduled minutes, nothing worked, one day's 480 minutes of leave, and nothing owed.
        assertEquals(listOf(1440L, 0L, 480L, 0L), absentReport.run {
            listOf(toWorkMinutesSum, workedMinutesSum, onLeaveMinutesSum, mustBePaidAmount)
        })
        realm.close()
    }
}
