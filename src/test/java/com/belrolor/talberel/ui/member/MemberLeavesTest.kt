/*
 * UI tests for a member's leave list and its add and edit dialog, followed by a test of
 * MemberLeaveModelValidator alone. openLeaves writes a member, a general 08:00-16:00 schedule
 * covering 30 days on each side of now and any given leaves into Realm, then opens that member's
 * leaves. pickTime and pickDay set fields through their pickers and both end by pressing the last
 * confirm button, since the picker sits above the leave dialog, which has a button with the same
 * text. Their beforeConfirm hook runs while the picker is open, so a test can change stored data
 * under it. MemberLeaveModelValidatorTest feeds the validator a general schedule and one exclusive
 * to the member.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.belrolor.talberel.AppHost
import com.belrolor.talberel.MainActivity
import com.belrolor.talberel.data.HoursToWork
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.MemberLeave
import com.belrolor.talberel.data.MemberLeaveType
import com.belrolor.talberel.data.RealmHoursToWorkRepository
import com.belrolor.talberel.data.RealmMemberLeaveRepository
import com.belrolor.talberel.data.RealmMemberRepository
import com.belrolor.talberel.realm
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkModel
import com.belrolor.talberel.utils.getDayOfMonth
import com.belrolor.talberel.utils.getMonthNumber
import com.belrolor.talberel.utils.getYear
import com.belrolor.talberel.utils.jalaliToGregorian
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.plusDays
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toShortString
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.atTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.days

/** A phone's screen: the hourly leave dialog is taller than Robolectric's default 470dp. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MemberLeavesTest {
    @get:Rule(order = 0)
    val host = AppHost()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The hours text the hourly dialog shows; the end time comes first, in the same order as the
     * "$to - $from" built in ownHours.
     */
    private val workingHours = "ساعت کاری: 16:00 - 08:00"
    /**
     * The validator's message for an hourly leave outside the applicable schedule, the same text
     * as in leaveRules.
     */
    private val outOfHours = "بازه مرخصی باید با ساعت کاری مطابقت داشته باشد"

    /** A member working 08:00 to 16:00 every day around today, with the given leaves; opens the member's leaves. */
    private fun openLeaves(vararg leaves: MemberLeave): Member {
        val member = Member().apply { firstName = "علی"; lastName = "رضایی" }
        runBlocking {
            RealmMemberRepository(realm!!).insert(member)
            RealmHoursToWorkRepository(realm!!).insert(HoursToWork().apply {
                daysOfWeek = DayOfWeek.entries
                // The schedule spans 30 days before and after now and names no member, so it
                // applies to this member on today and tomorrow.
                fromDateOnUtc = Clock.System.now() - 30.days
                toDateOnUtc = Clock.System.now() + 30.days
                fromTime = "08:00"
                toTime = "16:00"
            })
            leaves.forEach { RealmMemberLeaveRepository(realm!!).insert(member.id, it) }
        }
        // Taps the member list, then the row's leave action, and waits for the header that carries
        // the member's name.
        rule.onNodeWithText("اعضا").performClick()
        waitFor("مرخصی")
        rule.onNodeWithText("مرخصی").performClick()
        waitFor("مرخصی های علی رضایی")
        return member
    }

    /** A field of the dialog, by its label (the list's headers carry the same words). */
    private fun field(label: String) = rule.onNode(hasClickAction() and hasText(label))

    private fun waitFor(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Sets a time field through its picker: the hour and then the minute are typed into the pagers. */
    private fun pickTime(label: String, hour: String, minute: String, beforeConfirm: () -> Unit = {}) {
        field(label).performClick()
        rule.waitForIdle()
        // The first clickable node showing exactly two digits is the hour pager; tapping it lets
        // the hour be typed.
        rule.onAllNodes(hasClickAction() and twoDigits).onFirst().performClick()
        // performTextReplacement overwrites the shown value instead of adding to it.
        rule.onNode(hasSetTextAction() and inTimePicker).performTextReplacement(hour)
        rule.waitForIdle()
        // onNode demands exactly one match, so at this point the minute's editor is the only
        // editable node inside the picker.
        rule.onNode(hasSetTextAction() and inTimePicker).performTextReplacement(minute)
        beforeConfirm()
        rule.onAllNodesWithText("تایید").onLast().performClick()
        rule.waitForIdle()
    }

    /**
     * Regex.matches needs the whole text to be two digits, so "08" matches but "8" and "08:00" do
     * not.
     */
    private val twoDigits = SemanticsMatcher("two digits") { node ->
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { Regex("\\d\\d").matches(it.text) } == true
    }
    /**
     * Any node under an ancestor that also contains "Select time", i.e. inside the time picker.
     */
    private val inTimePicker = hasAnyAncestor(hasAnyDescendant(hasText("Select time")))

    /** Taps a day of the calendar: a day number also shown for a neighbour month is told apart by its place. */
    private fun pickDay(label: String, date: LocalDate, beforeConfirm: () -> Unit = {}) {
        field(label).performClick()
        rule.waitForIdle()
        val days = rule.onAllNodesWithText(date.getDayOfMonth().toString())
        // A day up to the 15th of the current month is taken from the first match, since a later
        // match would belong to the next month; any other day is taken from the last, e.g. day 29,
        // where an earlier "29" belongs to the previous month.
        if (date.getMonthNumber() == now().date.getMonthNumber() && date.getDayOfMonth() <= 15) days.onFirst().performClick()
        else days.onLast().performClick()
        rule.waitForIdle()
        beforeConfirm()
        rule.onAllNodesWithText("تایید").onLast().performClick()
        rule.waitForIdle()
    }

    @Test
    fun addDailyAndHourlyLeave() {
        openLeaves()
        val today = now().date
        val tomorrow = today.plusDays(1)

        rule.onNodeWithContentDescription("افزودن").performClick()
        field("عنوان").performTextInput("سفر")
        // Only the end date is picked; the start stays at today, as the row checked below shows.
        pickDay("تا تاریخ", tomorrow)
        // The picker has closed, so this is the only confirm button left.
        rule.onNodeWithText("تایید").performClick()
        waitFor("سفر")
        rule.onNodeWithText("روزانه").assertExists()
        // A daily leave shows its start and end dates joined by "-".
        rule.onNodeWithText(today.toShortString() + "-" + tomorrow.toShortString()).assertExists()

        rule.onNodeWithContentDescription("افزودن").performClick()
        // Choosing the hourly type makes the dialog show the working hours.
        rule.onNodeWithText("ساعتی").performClick()
        waitFor(workingHours)
        field("عنوان").performTextInput("پزشک")
        // 09:30 to 11:00 lies inside 08:00-16:00.
        pickTime("از ساعت", "09", "30")
        pickTime("تا ساعت", "11", "00")
        field("از ساعت").assertTextContains("09:30")
        rule.onNodeWithText("تایید").performClick()
        waitFor("پزشک")
        rule.onNodeWithText("ساعتی").assertExists()
        // an hourly leave starts and ends on its one day, shown in both columns with no dash
        assertEquals(2, rule.onAllNodesWithText(today.toShortString()).fetchSemanticsNodes().size)
    }

    @Test
    fun pickedTimeAndDayOutlastWorkingHoursArrivingWhileThePickerIsOpen() {
        // The member is kept for its id, which the exclusive schedules point to.
        val member = openLeaves()
        val tomorrow = now().date.plusDays(1)
        // the member's own hours arrive, as a sync brings them; the latest starting one applies
        fun ownHours(daysBack: Int, from: String, to: String) {
            runBlocking {
                RealmHoursToWorkRepository(realm!!).insert(HoursToWork().apply {
                    daysOfWeek = DayOfWeek.entries
                    fromDateOnUtc = Clock.System.now() - daysBack.days
                    toDateOnUtc = Clock.System.now() + 30.days
                    fromTime = from
                    toTime = to
                    exclusiveMembers = listOf(RealmMemberRepository(realm!!).get(member.id).first()!!)
                })
            }
            waitFor("ساعت کاری: $to - $from")
        }
        rule.onNodeWithContentDescription("افزودن").performClick()
        rule.onNodeWithText("ساعتی").performClick()
        waitFor(workingHours)
        field("عنوان").performTextInput("پزشک")
        // The hours change to 10:00-18:00 while the picker is open; the picked 11:00 must still be
        // kept afterwards.
        pickTime("از ساعت", "11", "00") { ownHours(20, "10:00", "18:00") }
        field("از ساعت").assertTextContains("11:00")
        // Schedules starting 10 days ago begin later than the one starting 20 days ago, so
        // 09:00-19:00 now applies; 11:00 to 12:00 fits all of the schedules.
        pickDay("تاریخ", tomorrow) { ownHours(10, "09:00", "19:00") }
        pickTime("تا ساعت", "12", "00")
        rule.onNodeWithText("تایید").performClick()
        waitFor("پزشک")
        assertEquals(2, rule.onAllNodesWithText(tomorrow.toShortString()).fetchSemanticsNodes().size)
    }

    @Test
    fun editLeave() {
        openLeaves(leave("سفر"))
        waitFor("سفر")
        rule.onNodeWithContentDescription("ویرایش").performClick()
        // The node holding the current title is the title field; its text is replaced outright.
        rule.onNode(hasSetTextAction() and hasText("سفر")).performTextReplacement("سفر کاری")
        rule.onNodeWithText("تایید").performClick()
        waitFor("سفر کاری")
        // onAllNodesWithText matches whole texts by default, so the new title "سفر کاری" does not
        // count as the old one.
        waitGone("سفر")
    }

    @Test
    fun deleteLeaveAfterConfirming() {
        openLeaves(leave("سفر"), leave("پزشک"))
        waitFor("پزشک")
        // Deletes whichever leave is listed first.
        rule.onAllNodesWithContentDescription("حذف").onFirst().performClick()
        rule.onNodeWithText("آیا از حذف آیتم مورد نظر اطمینان دارید؟").assertExists()
        rule.onNodeWithText("حذف").performClick()
        // Either leave may be the one removed, so the test waits for their combined count to fall
        // to 1.
        rule.waitUntil(5_000) {
            rule.onAllNodesWithText("سفر").fetchSemanticsNodes().size + rule.onAllNodesWithText("پزشک").fetchSemanticsNodes().size == 1
        }
    }

    @Test
    fun hourlyLeaveOutsideWorkingHoursIsRefused() {
        openLeaves()
        rule.onNodeWithContentDescription("افزودن").performClick()
        rule.onNodeWithText("ساعتی").performClick()
        waitFor(workingHours)
        // A start at 06:00 is before the 08:00 start of the working hours.
        pickTime("از ساعت", "06", "00")
        rule.onNodeWithText("تایید").performClick()
        waitFor(outOfHours)
        // The dialog stays open and nothing is listed.
        field("از ساعت").assertExists()
        // Cancelling closes the dialog; with no hourly row listed, the type's label is then gone.
        rule.onNodeWithText("انصراف").performClick()
        rule.onNodeWithText("ساعتی").assertDoesNotExist()
    }

    @Test
    fun listsTheLeavesOfTheChosenYear() {
        val lastYear = now().date.getYear() - 1
        // Day 1 of month 6 of the previous Jalali year, as an Instant.
        val lastYearDay = jalaliToGregorian(lastYear, 6, 1).let { LocalDate(it.year, it.month, it.day) }.toInstant()
        openLeaves(leave("امسال"), leave("پارسال", lastYearDay))
        waitFor("امسال")
        rule.onNodeWithText("پارسال").assertDoesNotExist()

        rule.onNodeWithText(lastYear.toString()).performClick()
        waitFor("پارسال")
        waitGone("امسال")
    }

    /**
     * A daily leave that starts and ends at the same instant, now by default.
     */
    private fun leave(title: String, at: Instant = Clock.System.now()) = MemberLeave().apply {
        this.title = title
        leaveType = MemberLeaveType.Daily
        fromDateTimeOnUtc = at
        toDateTimeOnUtc = at
    }
}

/** The rules of a leave the UI tests do not reach: its end, daily dates, and whose schedule counts. */
@RunWith(RobolectricTestRunner::class)
class MemberLeaveModelValidatorTest {
    /**
     * A fixed date keeps these checks apart from today's date.
     */
    private val day = LocalDate(2025, 3, 22)
    private val member = Member()
    /**
     * The general schedule: every day from 10 days before to 10 days after, 08:00-16:00, no
     * members named.
     */
    private val general = HoursToWorkModel().apply {
        daysOfWeek.clear(); daysOfWeek.addAll(DayOfWeek.entries)
        fromDate = day.plusDays(-10); toDate = day.plusDays(10)
        fromTime = LocalTime(8, 0); toTime = LocalTime(16, 0)
    }
    /**
     * The member's own schedule, only on the day after, 10:00-12:00.
     */
    private val exclusive = HoursToWorkModel().apply {
        daysOfWeek.clear(); daysOfWeek.addAll(DayOfWeek.entries)
        fromDate = day.plusDays(1); toDate = day.plusDays(1)
        fromTime = LocalTime(10, 0); toTime = LocalTime(12, 0)
        exclusiveMembers.add(member)
    }

    /** The messages of the start and of the end of a leave. */
    private fun errors(type: MemberLeaveType, date: LocalDate, from: LocalTime, to: LocalTime, toDate: LocalDate = date): List<String?> {
        // Both times are set on `date`, and only the end date can be moved through toDate.
        val model = MemberLeaveModel().apply {
            leaveType = type
            fromDateTime = date.atTime(from)
            toDateTime = toDate.atTime(to)
        }
        // A MemberModel with the member's id ties the validator to the exclusive schedule; both
        // schedules are offered.
        val validator = MemberLeaveModelValidator(model, MemberModel().apply { id = member.id }, listOf(general, exclusive))
        validator.validate()
        // Returns the start's and the end's messages in that order; null means that field passed.
        return listOf(validator.errorMessage(model::fromDateTime), validator.errorMessage(model::toDateTime))
    }

    @Test
    fun leaveRules() {
        val outOfHours = "بازه مرخصی باید با ساعت کاری مطابقت داشته باشد"
        val endBeforeStart = "تاریخ پایان نمیتواند قبل از تاریخ شروع باشد"
        // An hourly leave ending after the working hours.
        assertEquals(listOf(null, outOfHours), errors(MemberLeaveType.Hourly, day, LocalTime(9, 0), LocalTime(17, 0)))
        // An hourly leave ending before it starts.
        assertEquals(listOf(null, endBeforeStart), errors(MemberLeaveType.Hourly, day, LocalTime(11, 0), LocalTime(10, 0)))
        // A daily leave is not bound to the working hours, but its end date may not be before its start.
        assertEquals(listOf(null, endBeforeStart), errors(MemberLeaveType.Daily, day, LocalTime(6, 0), LocalTime(6, 0), day.plusDays(-1)))
        // The member's own schedule (10:00 to 12:00) counts over the general one.
        assertEquals(listOf(outOfHours, null), errors(MemberLeaveType.Hourly, day.plusDays(1), LocalTime(9, 0), LocalTime(11, 0)))
        // With no schedule that day, any hours pass.
        assertEquals(listOf(null, null), errors(MemberLeaveType.Hourly, day.plusDays(30), LocalTime(3, 0), LocalTime(4, 0)))
    }
}
