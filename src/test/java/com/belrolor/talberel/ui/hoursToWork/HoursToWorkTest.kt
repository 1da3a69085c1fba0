/*
 * These tests drive the working-hours screen under Robolectric and check its year list, its add
 * and edit dialog, deletion and the end-before-start check against what the Realm store holds.
 * Each UI test writes records through the Realm repositories into the shared `realm`, opens the
 * screen from the drawer with openHoursToWork, and then polls for text with waitFor, because the
 * list follows the store asynchronously rather than at once. HoursToWorkModelValidatorTest checks
 * HoursToWorkModelValidator alone, with no screen.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.belrolor.talberel.AppHost
import com.belrolor.talberel.MainActivity
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.RealmHoursToWorkRepository
import com.belrolor.talberel.data.RealmMemberRepository
import com.belrolor.talberel.realm
import com.belrolor.talberel.utils.getYear
import com.belrolor.talberel.utils.jalaliToGregorian
import com.belrolor.talberel.utils.now
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A phone's screen: the upsert dialog and the member picker are taller than Robolectric's default 470dp. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HoursToWorkTest {
    /**
     * Order 0 makes this the outer rule, so its setup runs before the activity rule below starts
     * MainActivity, and its teardown runs after.
     */
    @get:Rule(order = 0)
    val host = AppHost()

    /**
     * Starts MainActivity for each test; every node lookup and wait below goes through this rule.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Writes one schedule covering the single day `date` (today by default) by filling a
     * HoursToWorkModel and converting it with toHoursToWork; runBlocking makes the write finish
     * before the test goes on.
     */
    private fun seed(title: String, date: LocalDate = now().date) = runBlocking {
        RealmHoursToWorkRepository(realm!!).insert(HoursToWorkModel().apply {
            this.title = title
            fromDate = date
            toDate = date
        }.toHoursToWork())
    }

    private fun openHoursToWork() {
        rule.onNodeWithContentDescription("منو").performClick()
        rule.onNodeWithText("ساعت کاری").performClick()
        // The screen shows the year it lists, so waiting for the current Jalali year makes the
        // later steps start only once the screen is up.
        waitFor(now().date.getYear().toString())
    }

    /**
     * Polls for up to 5 seconds until the text is present (shown = true) or absent (shown =
     * false); fetchSemanticsNodes returns an empty list rather than throwing on no match, so one
     * helper serves both directions.
     */
    private fun waitFor(text: String, shown: Boolean = true) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == shown }

    @Test
    fun listsTheSchedulesOfTheChosenYear() {
        seed("امسال")
        val lastYear = now().date.getYear() - 1
        // Day 1 of month 6 of the previous Jalali year, converted to a Gregorian LocalDate, so
        // this record belongs only to the year before the one listed first.
        seed("پارسال", jalaliToGregorian(lastYear, 6, 1).let { LocalDate(it.year, it.month, it.day) })
        openHoursToWork()
        waitFor("امسال")
        // Checked right after waitFor("امسال"), when the current year's list has loaded, so the
        // absence is not just an unfinished load.
        rule.onNodeWithText("پارسال").assertDoesNotExist()

        // Tapping the previous year's label swaps the list: the old record appears and this year's
        // one disappears.
        rule.onNodeWithText(lastYear.toString()).performClick()
        waitFor("پارسال")
        waitFor("امسال", shown = false)
    }

    @Test
    fun addsAScheduleWithTwoDaysAndAnExclusiveMember() {
        runBlocking {
            // The member is inserted before the screen opens, so the member picker can list it.
            RealmMemberRepository(realm!!).insert(Member().apply { firstName = "علی"; lastName = "رضایی" })
        }
        openHoursToWork()
        rule.onNodeWithContentDescription("افزودن").performClick()
        rule.onNode(hasSetTextAction() and hasText("عنوان")).performTextInput("صبح")
        // Adds one day of the week; the list later shows two days, so the dialog starts with
        // another day already chosen.
        rule.onNodeWithText("ی").performClick()

        rule.onNodeWithText("اعضای مشمول").performClick()
        rule.onNodeWithText("افزودن عضو").performClick()
        rule.onNodeWithText("علی رضایی").performClick()
        // The picker's confirm button is the last of the matching nodes, because the add dialog
        // beneath it has its own button with the same text.
        rule.onAllNodesWithText("تایید").onLast().performClick()
        // The picker's "Select members" text going away shows that the picker has closed.
        waitFor("Select members", shown = false)
        rule.onNodeWithText("علی رضایی").assertExists()
        // With the picker gone only the add dialog's button remains, so a single match is found.
        rule.onNodeWithText("تایید").performClick()

        waitFor("صبح")
        rule.onNodeWithText("ش، ی").assertExists()
        // Reads the store directly: first() takes the current emission of getAll, and single()
        // fails unless exactly one schedule was saved.
        val saved = runBlocking { RealmHoursToWorkRepository(realm!!).getAll().first() }.single()
        assertEquals(listOf("علی"), saved.exclusiveMembers.map { it.firstName })
    }

    @Test
    fun editsTheTitle() {
        seed("صبح")
        openHoursToWork()
        waitFor("صبح")
        rule.onNodeWithContentDescription("ویرایش").performClick()
        // Cleared first, since performTextInput would add to the seeded title rather than replace
        // it.
        rule.onNode(hasSetTextAction() and hasText("عنوان")).performTextClearance()
        rule.onNode(hasSetTextAction() and hasText("عنوان")).performTextInput("عصر")
        rule.onNodeWithText("تایید").performClick()

        // Waiting for the old title to vanish shows the list has refreshed before the new one is
        // checked.
        waitFor("صبح", shown = false)
        rule.onNodeWithText("عصر").assertExists()
    }

    @Test
    fun deletesAfterConfirming() {
        seed("صبح")
        openHoursToWork()
        waitFor("صبح")
        rule.onNodeWithContentDescription("حذف").performClick()
        // The same word is first the row icon's content description and then the confirmation
        // button's text; onNodeWithText matches only the latter.
        rule.onNodeWithText("حذف").performClick()

        waitFor("صبح", shown = false)
    }

    @Test
    fun refusesAnEndTimeBeforeTheStartTime() {
        openHoursToWork()
        rule.onNodeWithContentDescription("افزودن").performClick()
        // Start hour 10 and end hour 09 on the same default day put the end an hour before the
        // start.
        pickHour("از ساعت", "10")
        pickHour("تا ساعت", "09")
        rule.onNodeWithText("تایید").performClick()

        waitFor("ساعت پایان نمیتواند قبل از ساعت شروع باشد")
        // A node of the dialog is still there, so the refused save left the dialog open.
        rule.onNodeWithText("اطلاعات").assertExists()
    }

    /** Opens the time picker of [field] and types [hour] over the hour it shows. */
    private fun pickHour(field: String, hour: String) {
        // The label alone could match other nodes; requiring EditableText picks the field itself.
        val input = rule.onNode(hasText(field) and SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText))
        // Takes the hour part of the current value, e.g. "08:30" gives "08"; that text then finds
        // the hour pager inside the picker.
        val shown = input.fetchSemanticsNode().config[SemanticsProperties.EditableText].text.substringBefore(':')
        input.performClick()
        // Tapping the first clickable node that shows the hour turns it into a text field that
        // accepts typing.
        rule.onAllNodes(hasClickAction() and hasText(shown)).onFirst().performClick()
        rule.onNode(hasSetTextAction() and hasText(shown)).performTextInput(hour)
        rule.onAllNodesWithText("تایید").onLast().performClick()
        // Confirms the field now contains the typed hour, e.g. "10" inside "10:00".
        rule.onNode(hasText(field) and hasText(hour, substring = true)).assertExists()
    }
}

@RunWith(RobolectricTestRunner::class)
class HoursToWorkModelValidatorTest {
    @Test
    fun refusesAnEndBeforeTheStart() {
        // Start and end at the same minute on the same day pass, so equal values are allowed.
        val model = HoursToWorkModel().apply {
            fromTime = LocalTime(10, 0)
            toTime = LocalTime(10, 0)
            fromDate = LocalDate(2025, 3, 21)
            toDate = LocalDate(2025, 3, 21)
        }
        val validator = HoursToWorkModelValidator(model)
        assertTrue(validator.validate())

        // Moving the end one minute and one day back makes both checks fail, and errorMessage
        // returns each field's own message, looked up by its property reference.
        model.toTime = LocalTime(9, 59)
        model.toDate = LocalDate(2025, 3, 20)
        assertFalse(validator.validate())
        assertEquals("ساعت پایان نمیتواند قبل از ساعت شروع باشد", validator.errorMessage(model::toTime))
        assertEquals("تاریخ پایان نمیتواند قبل از تاریخ شروع باشد", validator.errorMessage(model::toDate))
    }
}
