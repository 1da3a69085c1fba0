/*
 * Drives the home screen of MainActivity under Robolectric, and checks two of its rules without
 * the UI. The host rule has order 0, so it wraps the Compose rule and is set up before the
 * activity starts. The tests write rows straight into the app's global realm through the Realm
 * repositories, then wait for the screen to show them. They cover picking a calendar day, folding
 * the calendar to a week by dragging, adding a daily log with validation, and toggling today as a
 * holiday. HomeRulesTest calls the daily-log validator and the schedule lookup getFor directly.
 */
package com.belrolor.talberel.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.belrolor.talberel.AppHost
import com.belrolor.talberel.MainActivity
import com.belrolor.talberel.data.HoursToWork
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.MemberDailyLog
import com.belrolor.talberel.data.RealmHoursToWorkRepository
import com.belrolor.talberel.data.RealmMemberDailyLogRepository
import com.belrolor.talberel.data.RealmMemberRepository
import com.belrolor.talberel.realm
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkModel
import com.belrolor.talberel.utils.getDayOfMonth
import com.belrolor.talberel.utils.getFirstDayOfMonth
import com.belrolor.talberel.utils.getLastDayOfMonth
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.plusDays
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import com.belrolor.talberel.utils.toShortString
import java.time.DayOfWeek
import kotlin.uuid.Uuid
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule(order = 0)
    val host = AppHost()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Fixed when the test instance is built. Every seeded date and every expected label is derived
     * from it.
     */
    private val today = now().date

    /**
     * Saves the member synchronously, so the row exists before the test waits for its name, which
     * is shown as the first name, a space, then the last name.
     */
    private fun seedMember(firstName: String, from: LocalDate): Member = Member().apply {
        this.firstName = firstName
        lastName = "تست"
        membershipDateOnUtc = from.toInstant()
    }.also { runBlocking { RealmMemberRepository(realm!!).insert(it) } }

    /**
     * Polls for up to 5 seconds until some node carries exactly this text.
     */
    private fun waitForText(text: String) = rule.waitUntil(5_000) {
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun pickedDayShowsItsLogs() {
        // A day of this Jalali month between 14 and 23: its number is on the month page only once.
        val dayNumber = if (today.getDayOfMonth() == 15) 16 else 15
        // Moves within the current month. For example, on the 3rd it adds 12 days to reach the
        // 15th.
        val day = today.plusDays(dayNumber - today.getDayOfMonth())
        // Membership starts 40 days earlier, so the member is listed on the picked day.
        val member = seedMember("مریم", day.plusDays(-40))
        runBlocking {
            RealmMemberDailyLogRepository(realm!!).insert(member.id, MemberDailyLog().apply {
                enterDateTimeOnUtc = day.atTime(8, 0).toInstant(TimeZone.currentSystemDefault())
                exitDateTimeOnUtc = day.atTime(16, 30).toInstant(TimeZone.currentSystemDefault())
            })
        }
        waitForText("مریم تست")
        // Before the click, the member's row has no enter time, because the only log is on the
        // other day.
        rule.onNodeWithText("ورود: -", substring = true).assertIsDisplayed()

        rule.onNodeWithText(dayNumber.toString()).performClick()

        // The enter and exit times of the seeded log, shown as HH:mm.
        waitForText("ورود: 08:00    خروج: 16:30")
        rule.onNodeWithText("مریم تست").assertIsDisplayed()
    }

    @Test
    fun draggingTheCalendarDownFoldsItToTheWeekAndUpUnfoldsIt() {
        // Day 3 is on the month page but not in the week of the picked day, 15 or 16.
        val dayNumber = if (today.getDayOfMonth() == 15) 16 else 15
        rule.onNodeWithText(dayNumber.toString()).performClick()
        // Swipes from the centre of the picked day's cell by dy pixels over 200 ms. A positive dy
        // drags down.
        fun drag(dy: Float) = rule.onNodeWithText(dayNumber.toString()).performTouchInput { swipe(center, center + Offset(0f, dy), 200) }
        // Matches only a node whose whole text is "3", so the days 13, 23 and 30 do not count.
        fun dayThreeShown() = rule.onAllNodesWithText("3").fetchSemanticsNodes().isNotEmpty()
        assertTrue(dayThreeShown())
        drag(400f)
        // Folded to the week of the 15th or 16th, the page no longer shows day 3.
        rule.waitUntil(5_000) { !dayThreeShown() }
        drag(-400f)
        rule.waitUntil(5_000) { dayThreeShown() }
    }

    @Test
    fun newDailyLogIsSavedAndExitBeforeEnterIsRefused() {
        seedMember("سارا", today.plusDays(-1))
        runBlocking {
            // A schedule of 08:00 to 16:00 on every weekday for this whole month, which is what
            // prefills the new log for today.
            RealmHoursToWorkRepository(realm!!).insert(HoursToWork().apply {
                fromTime = "08:00"
                toTime = "16:00"
                daysOfWeek = DayOfWeek.entries
                fromDateOnUtc = today.getFirstDayOfMonth().toInstant()
                toDateOnUtc = today.getLastDayOfMonth().toInstantEndingOfDay()
            })
        }
        // Matches nodes inside the time picker, meaning nodes with an ancestor that also contains
        // the "Select time" text.
        val inPicker = hasAnyAncestor(hasAnyDescendant(hasText("Select time")))
        // Opens the enter-time picker from the field and types the hour in it.
        fun pickEnterHour(shown: String, hour: String) {
            // Opens the picker from the field showing the current hour, switches to the hour
            // entry, replaces the hour, confirms, and checks that the field now shows the new
            // hour.
            rule.onNodeWithText("$shown:00").performClick()
            rule.onNode(hasText(shown) and inPicker).performClick()
            rule.onNode(hasSetTextAction() and inPicker).performTextReplacement(hour)
            rule.onNode(hasText("تایید") and inPicker).performClick()
            rule.onNodeWithText("$hour:00").assertIsDisplayed()
        }
        waitForText("سارا تست")
        rule.onNodeWithText("سارا تست").performClick()
        // The new log is prefilled with the day's working hours.
        rule.onNodeWithText("16:00").assertIsDisplayed()

        // Moves the enter time to 17:00, after the prefilled 16:00 exit.
        pickEnterHour("08", "17")
        // Confirms the log form itself. The validator refuses it and shows the exit-before-enter
        // error.
        rule.onNodeWithText("تایید").performClick()
        rule.onNodeWithText("خروج باید بعد از ورود باشد").assertIsDisplayed()

        // The field now reads 17:00. Setting it back to 09:00 makes the log valid.
        pickEnterHour("17", "09")
        rule.onNodeWithText("تایید").performClick()

        waitForText("ورود: 09:00    خروج: 16:00")
        // The form's enter-time label is gone, so the form closed after saving.
        rule.onNodeWithText("ساعت ورود").assertDoesNotExist()
    }

    @Test
    fun holidayIsToggledOnAndOff() {
        // The holiday chip for the picked day, which starts as today.
        val chip = rule.onNodeWithText("تعطیل")
        chip.assertIsNotSelected().performClick()
        // Today's short date joins the month's holiday line once the toggle is saved.
        waitForText("تعطیلات ماه: " + today.toShortString())
        chip.assertIsSelected().performClick()
        // hasText matches the whole text, so this waits until the line lists no dates at all.
        waitForText("تعطیلات ماه: ")
        chip.assertIsNotSelected()
    }
}

/**
 * The rules the daily-log and prefill jobs rest on, without the app (Robolectric only stands in for
 * the Android classes that kotlin.random looks up).
 */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    @Test
    fun dailyLogValidator() {
        // A new model has neither time set.
        val model = MemberDailyLogModel()
        val validator = MemberDailyLogModelValidator(model)
        assertFalse(validator.validate())
        assertEquals("فیلد اجباری می باشد", validator.errorMessage(model::enterTime))
        assertEquals("فیلد اجباری می باشد", validator.errorMessage(model::exitTime))

        model.enterTime = LocalTime(17, 0)
        model.exitTime = LocalTime(16, 0)
        // isValid reflects the change without another validate call.
        assertFalse(validator.isValid)
        // The error is reported on the exit field, not on the enter field.
        assertFalse(validator.hasError(model::enterTime))
        assertEquals("خروج باید بعد از ورود باشد", validator.errorMessage(model::exitTime))

        model.exitTime = LocalTime(17, 0)
        // An exit equal to the enter time passes, so only an exit strictly before the enter time
        // is refused.
        assertTrue(validator.isValid)
    }

    @Test
    fun hoursToWorkForDayAndMember() {
        // Builds a schedule over May 2024 from one day to another. Passing no weekdays means every
        // weekday, and a member makes the schedule exclusive to them.
        fun schedule(from: Int, to: Int, vararg days: DayOfWeek, member: Member? = null) =
            HoursToWorkModel().apply {
                fromDate = LocalDate(2024, 5, from)
                toDate = LocalDate(2024, 5, to)
                daysOfWeek.clear()
                daysOfWeek.addAll(days.ifEmpty { DayOfWeek.entries.toTypedArray() })
                member?.let { exclusiveMembers.add(it) }
            }
        // 2024-05-15 is a Wednesday.
        val wednesday = LocalDate(2024, 5, 15)
        val member = Member()
        val other = Uuid.random()
        // general covers the whole month on Wednesdays. laterGeneral starts on the 10th with every
        // day. mondays starts on the 12th. expiredExclusive ends on the 10th, before the 15th.
        val general = schedule(1, 31, DayOfWeek.WEDNESDAY)
        val laterGeneral = schedule(10, 31)
        val mondays = schedule(12, 31, DayOfWeek.MONDAY)
        val expiredExclusive = schedule(1, 10, member = member)
        val exclusive = schedule(1, 31, member = member)

        // The latest fromDate wins, whatever the list order.
        assertSame(laterGeneral, listOf(general, laterGeneral).getFor(wednesday, other))
        assertSame(laterGeneral, listOf(laterGeneral, general).getFor(wednesday, other))
        // A schedule of other weekdays, or one of the member's that has ended, does not apply.
        assertSame(general, listOf(general, mondays).getFor(wednesday, other))
        assertSame(general, listOf(general, expiredExclusive).getFor(wednesday, member.id))
        // The member's own schedule goes before a general one; other members get the general one.
        val all = listOf(general, laterGeneral, mondays, expiredExclusive, exclusive)
        assertSame(exclusive, all.getFor(wednesday, member.id))
        assertSame(laterGeneral, all.getFor(wednesday, other))
        // 2024-06-05 is outside every schedule's range, so nothing applies.
        assertNull(all.getFor(LocalDate(2024, 6, 5), other))
    }
}
