/*
 * Tests the members list: adding through the top bar's dialog, refusing a blank first name or an
 * exit date before membership, deleting behind a confirmation, the list order, and the four row
 * actions that open a member's other screens. Some members are added through the dialog; others
 * are seeded straight into Realm with a chosen membership date, and the open list picks them up.
 * Dates come from today, so each date picker can be confirmed with the date it already shows.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.belrolor.talberel.AppHost
import com.belrolor.talberel.MainActivity
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.RealmMemberRepository
import com.belrolor.talberel.realm
import com.belrolor.talberel.utils.minusDays
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.plusDays
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toShortString
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A phone-sized window, so the dialogs keep their buttons on screen under their error texts.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MembersTest {
    @get:Rule(order = 0)
    val host = AppHost()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun addsTwoMembersRefusesABlankFirstNameAndDeletesOneAfterConfirming() {
        openMembers()
        // An empty first name skips typing that field, so confirming shows the error text and
        // leaves the dialog open for the retry below.
        addMember("", "رضایی")
        rule.onNodeWithText("فیلد اجباری می باشد").assertExists()
        rule.onNode(hasSetTextAction() and hasText("نام")).performTextInput("علی")
        // The last name and date from the first attempt are kept, so only the first name is
        // supplied before confirming again.
        rule.onNodeWithText("تایید").performClick()
        waitFor("علی رضایی")
        addMember("مریم", "احمدی")
        waitFor("مریم احمدی")
        // Both added rows show today's date in short form, one node each.
        rule.onAllNodesWithText(now().date.toShortString()).assertCountEquals(2)

        // Members without an exit date are listed newest first, so the first delete is Maryam's.
        rule.onAllNodesWithContentDescription("حذف")[0].performClick()
        // Cancelling the confirmation must leave the member listed.
        rule.onNodeWithText("انصراف").performClick()
        rule.onNodeWithText("مریم احمدی").assertExists()
        rule.onAllNodesWithContentDescription("حذف")[0].performClick()
        rule.onNodeWithText("آیا از حذف آیتم مورد نظر اطمینان دارید؟").assertExists()
        rule.onNodeWithText("حذف").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("مریم احمدی").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("علی رضایی").assertExists()
    }

    @Test
    fun editsAnExitDateAndRefusesOneBeforeMembership() {
        val today = now().date
        openMembers()
        // Membership 40 days back, so today as the exit date falls after it and is accepted.
        seedMember("علی", "رضایی", today.minusDays(40))
        waitFor("علی رضایی")
        rule.onNodeWithContentDescription("ویرایش").performClick()
        pickTodayIn("تاریخ جدایی")
        rule.onNodeWithText("تایید").performClick()
        // No confirm text left means the edit dialog closed, so the exit date was saved.
        rule.onAllNodesWithText("تایید").assertCountEquals(0)
        waitFor(today.toShortString())

        // A current member is listed before the one who has left.
        seedMember("مریم", "احمدی", today.plusDays(40))
        waitFor("مریم احمدی")
        // Index 0 is now the second member, whose membership is 40 days ahead, so today as the
        // exit date falls before it and is refused.
        rule.onAllNodesWithContentDescription("ویرایش")[0].performClick()
        pickTodayIn("تاریخ جدایی")
        rule.onNodeWithText("تایید").performClick()
        rule.onNodeWithText("تاریخ جدایی نمیتواند قبل تر از تاریخ عضویت باشد").assertExists()
        rule.onNodeWithText("انصراف").performClick()
        // Only the first member shows today's date after cancelling, so the refused exit date was
        // not saved.
        rule.onAllNodesWithText(today.toShortString()).assertCountEquals(1)
    }

    @Test
    fun eachRowActionOpensItsScreen() {
        openMembers()
        seedMember("علی", "رضایی", now().date)
        waitFor("علی رضایی")
        // Each pair is a row action and the title of the screen it opens. The back button returns
        // to the list after each one so the next action can be tapped.
        listOf(
            "گزارش مالی" to "گزارش مالی علی رضایی",
            "پرداختی" to "پرداختی های علی رضایی",
            "حقوق" to "حقوق علی رضایی",
            "مرخصی" to "مرخصی های علی رضایی",
        ).forEach { (action, title) ->
            rule.onNodeWithText(action).performClick()
            waitFor(title)
            rule.onNodeWithContentDescription("بازگشت").performClick()
            waitFor("علی رضایی")
        }
    }

    private fun openMembers() {
        rule.onNode(hasText("اعضا") and hasClickAction()).performClick()
        // Only lets the navigation settle; callers still wait for the rows they need.
        rule.waitForIdle()
    }

    private fun waitFor(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Fills the add dialog (opened by the unlabeled "+" of the top bar) and confirms it. */
    private fun addMember(firstName: String, lastName: String) {
        // The top bar's add button has neither a description nor text, and onNode requires exactly
        // one node to match, so it must be the only button lacking both.
        rule.onNode(
            SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
                and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
                and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        ).performClick()
        if (firstName.isNotEmpty()) rule.onNode(hasSetTextAction() and hasText("نام")).performTextInput(firstName)
        rule.onNode(hasSetTextAction() and hasText("نام خانوادگی")).performTextInput(lastName)
        pickTodayIn("تاریخ عضویت")
        rule.onNodeWithText("تایید").performClick()
    }

    /** Opens the date picker of the field and confirms its date, today. */
    private fun pickTodayIn(field: String) {
        // Requiring EditableText singles out the text field carrying this label, not plain text
        // that repeats it.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText) and hasText(field)).performClick()
        // Two confirm texts mean the picker is open over the dialog; the count dropping back to 1
        // shows it closed.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("تایید").fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithText("تایید").onLast().performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("تایید").fetchSemanticsNodes().size == 1 }
    }

    /**
     * Inserts directly with the given membership date, bypassing the dialog and its date checks.
     */
    private fun seedMember(firstName: String, lastName: String, membershipDate: LocalDate) = runBlocking {
        RealmMemberRepository(realm!!).insert(Member().apply {
            this.firstName = firstName
            this.lastName = lastName
            membershipDateOnUtc = membershipDate.toInstant()
        })
    }
}
