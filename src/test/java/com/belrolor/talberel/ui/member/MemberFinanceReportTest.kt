/*
 * Writes one member's salary, schedule, two daily logs, a daily leave and a payment for days 10 to
 * 12 of Farvardin of the current Jalali year straight into Realm, then opens the member's finance
 * report. The check finds a single node that holds Farvardin's name together with every figure;
 * all values are derived in the test's own comment. A node that also holds the next month's name
 * is excluded, since an outer container of all the cards would otherwise hold every text too.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.belrolor.talberel.AppHost
import com.belrolor.talberel.MainActivity
import com.belrolor.talberel.data.HoursToWork
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.MemberDailyLog
import com.belrolor.talberel.data.MemberLeave
import com.belrolor.talberel.data.MemberLeaveType
import com.belrolor.talberel.data.MemberSalary
import com.belrolor.talberel.data.MemberTransaction
import com.belrolor.talberel.data.RealmHoursToWorkRepository
import com.belrolor.talberel.data.RealmMemberDailyLogRepository
import com.belrolor.talberel.data.RealmMemberLeaveRepository
import com.belrolor.talberel.data.RealmMemberRepository
import com.belrolor.talberel.data.RealmMemberSalaryRepository
import com.belrolor.talberel.data.RealmMemberTransactionRepository
import com.belrolor.talberel.realm
import com.belrolor.talberel.utils.getFirstDayOfYear
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.plusDays
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MemberFinanceReportTest {
    @get:Rule(order = 0)
    val host = AppHost()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Farvardin of this Jalali year, days 10 to 12: a 09:00-17:30 schedule on each (3 × 8:30 = 25:30),
     * logs of 8:30 on day 10 and 4:15 on day 11 (12:45 worked), a daily leave on day 12 (8:30),
     * a salary of 30,000,000 and a payment of 4,000,000.
     * Earned = 30,000,000 × (765 + 510) / 1530 minutes = 25,000,000; remaining 21,000,000.
     */
    @Test
    fun showsTheMonthOfAMembersSalaryScheduleLogsLeaveAndPayment() {
        // The first day of the current Jalali year, as a LocalDate.
        val farvardin1 = now().date.getFirstDayOfYear()
        // Offsets 9, 10 and 11 from day 1 give days 10, 11 and 12.
        val (day10, day11, day12) = listOf(9, 10, 11).map { farvardin1.plusDays(it) }
        runBlocking {
            val realm = realm!!
            val member = Member().apply { firstName = "علی"; lastName = "رضایی" }
            RealmMemberRepository(realm).insert(member)
            RealmMemberSalaryRepository(realm).insert(member.id, MemberSalary().apply {
                amount = 30_000_000
                fromDateOnUtc = farvardin1.toInstant()
                // The salary runs from Farvardin 1 to the end of the day 30 days later.
                toDateOnUtc = farvardin1.plusDays(30).toInstantEndingOfDay()
            })
            // Limited to days 10 to 12 with 09:00 to 17:30 each, giving 3 × 510 = 1530 scheduled
            // minutes.
            RealmHoursToWorkRepository(realm).insert(HoursToWork().apply {
                fromTime = "09:00"
                toTime = "17:30"
                // Every day of the week, so all three days count whatever weekday they fall on.
                daysOfWeek = DayOfWeek.entries
                fromDateOnUtc = day10.toInstant()
                toDateOnUtc = day12.toInstantEndingOfDay()
            })
            // Both logs start at 09:00; leaving at 17:30 gives 510 minutes and at 13:15 gives 255,
            // 765 minutes (12:45) in all.
            listOf(day10 to (17 to 30), day11 to (13 to 15)).forEach { (day, exit) ->
                RealmMemberDailyLogRepository(realm).insert(member.id, MemberDailyLog().apply {
                    enterDateTimeOnUtc = day.at(9, 0)
                    exitDateTimeOnUtc = day.at(exit.first, exit.second)
                })
            }
            // A whole-day leave on day 12, counted as that day's 510 scheduled minutes in the
            // earned amount.
            RealmMemberLeaveRepository(realm).insert(member.id, MemberLeave().apply {
                leaveType = MemberLeaveType.Daily
                fromDateTimeOnUtc = day12.toInstant()
                toDateTimeOnUtc = day12.toInstantEndingOfDay()
            })
            // A payment of 4,000,000 on day 11, so the remaining amount is 25,000,000 − 4,000,000
            // = 21,000,000.
            RealmMemberTransactionRepository(realm).insert(member.id, MemberTransaction().apply {
                amount = 4_000_000
                doneAtDateTimeOnUtc = day11.at(12, 0)
                paidForDateOnUtc = day11.toInstant()
            })
        }

        // Requiring a click action picks the tappable entry over other nodes with the same text.
        rule.onNode(hasText("اعضا") and hasClickAction()).performClick()
        waitFor("علی رضایی")
        rule.onNodeWithText("گزارش مالی").performClick()
        // The salary amount appearing shows that the report has loaded.
        waitFor("30,000,000 تومان")
        // The card of Farvardin, the one that holds its name and not the next month's.
        val farvardinRow = listOf(
            "25 ساعت 30 دقیقه", "12 ساعت 45 دقیقه", "8 ساعت 30 دقیقه", "30,000,000 تومان",
            "25,000,000 تومان", "4,000,000 تومان", "21,000,000 تومان",
        ).fold(hasAnyDescendant(hasText("فروردین")) and !hasAnyDescendant(hasText("اردیبهشت"))) { row, value ->
            row and hasAnyDescendant(hasText(value))
        }
        // Nested nodes can meet the same matcher, so onFirst takes one of them; assertExists fails
        // when none does.
        rule.onAllNodes(farvardinRow).onFirst().assertExists()
    }

    /**
     * Turns a local date and time in the system's default zone into the Instant the logs and
     * payment store.
     */
    private fun LocalDate.at(hour: Int, minute: Int) = atTime(hour, minute).toInstant(TimeZone.currentSystemDefault())

    private fun waitFor(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}
