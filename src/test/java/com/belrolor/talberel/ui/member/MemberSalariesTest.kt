/*
 * Drives one member's salary screen through the real activity under Robolectric. Each test first
 * seeds a member straight into the app's Realm and taps through the members list to that member's
 * salaries. It then adds, edits or deletes rows and waits on the rendered amounts. Because the
 * AppHost rule has the lower order, it is applied outside the compose rule and wraps the
 * activity's whole lifetime. openSalariesOfNewMember has to come first in a test, since
 * amountField and the waits assume the salaries screen is showing.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.belrolor.talberel.AppHost
import com.belrolor.talberel.MainActivity
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.MemberSalary
import com.belrolor.talberel.data.RealmMemberRepository
import com.belrolor.talberel.data.RealmMemberSalaryRepository
import com.belrolor.talberel.realm
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A phone-sized window, so the dialog keeps its buttons on screen under its error text.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MemberSalariesTest {
    @get:Rule(order = 0)
    val host = AppHost()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun addsTwoSalariesAndRefusesAnAmountOfZero() {
        openSalariesOfNewMember()
        rule.onNodeWithContentDescription("افزودن").performClick()
        // An amount of 0 is typed instead of leaving the field blank, so the error text asserted
        // next proves that zero is refused like a missing value.
        amountField().performTextInput("0")
        rule.onNodeWithText("تایید").performClick()
        rule.onNodeWithText("فیلد اجباری می باشد").assertExists()
        // The field is cleared first because performTextInput appends: typing onto the "0" would
        // give 015000000.
        amountField().performTextClearance()
        amountField().performTextInput("15000000")
        rule.onNodeWithText("تایید").performClick()
        // Amounts are rendered grouped by thousands with a suffix, so 15000000 appears as
        // "15,000,000 تومان".
        waitFor("15,000,000 تومان")
        rule.onNodeWithContentDescription("افزودن").performClick()
        amountField().performTextInput("20000000")
        rule.onNodeWithText("تایید").performClick()
        waitFor("20,000,000 تومان")
        // The first salary is still listed after the second is added, so adding a salary does not
        // replace the earlier row.
        rule.onNodeWithText("15,000,000 تومان").assertExists()
    }

    @Test
    fun editsOneSalaryAndDeletesAnotherAfterConfirming() {
        val memberId = openSalariesOfNewMember()
        // Both salaries are written through the repository with today's start and end-of-day
        // bounds, bypassing the dialog. The screen is already open, so the wait below relies on
        // the list reacting to the inserts.
        runBlocking {
            listOf(15_000_000L, 20_000_000L).forEach { amount ->
                RealmMemberSalaryRepository(realm!!).insert(memberId, MemberSalary().apply {
                    this.amount = amount
                    fromDateOnUtc = now().date.toInstant()
                    toDateOnUtc = now().date.toInstantEndingOfDay()
                })
            }
        }
        waitFor("15,000,000 تومان")

        // The newest salary is listed first.
        rule.onAllNodesWithContentDescription("ویرایش")[0].performClick()
        amountField().performTextClearance()
        amountField().performTextInput("25000000")
        rule.onNodeWithText("تایید").performClick()
        waitFor("25,000,000 تومان")
        // Index 0 held the 20,000,000 row, the later insert. After the edit that amount is gone
        // and 15,000,000 remains.
        rule.onNodeWithText("20,000,000 تومان").assertDoesNotExist()

        // After the edit the order is 25,000,000 then 15,000,000, so index 1 is the 15,000,000
        // row. The icon only opens a confirmation, whose button carries the same word as text
        // rather than as a description.
        rule.onAllNodesWithContentDescription("حذف")[1].performClick()
        rule.onNodeWithText("حذف").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("15,000,000 تومان").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("25,000,000 تومان").assertExists()
    }

    /**
     * runBlocking returns the new member's id, and also then navigates to the screen, leaving that
     * value unchanged for the caller.
     */
    private fun openSalariesOfNewMember() = runBlocking {
        val member = Member().apply { firstName = "علی"; lastName = "رضایی" }
        RealmMemberRepository(realm!!).insert(member)
        member.id
    }.also {
        // Requiring a click action picks the navigation entry rather than any other node showing
        // the same text.
        rule.onNode(hasText("اعضا") and hasClickAction()).performClick()
        waitFor("علی رضایی")
        rule.onNodeWithText("حقوق").performClick()
        waitFor("حقوق علی رضایی")
    }

    private fun amountField() = rule.onNode(hasSetTextAction() and hasText("مقدار حقوق"))

    /**
     * Polls the semantics tree for up to 5,000 ms until a node whose text equals this string
     * exists; waitUntil fails the test on timeout.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}
