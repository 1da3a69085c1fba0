/*
 * Exercises a member's payments screen: openPayments seeds a member, plus any payments given to
 * it, into Realm and then taps through the members list to them. The main test fills the add
 * dialog through its pickers, checks the rendered row values and deletes the row paid latest. The
 * pickers are a calendar, a time picker whose pagers become text fields when tapped, and a
 * year-and-month picker. Dates are derived from today at run time, so the test chooses a neighbour
 * day and a neighbour month that stay inside the current month and year. The other tests cover
 * refused amounts and the year filter.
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
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.MemberTransaction
import com.belrolor.talberel.data.RealmMemberRepository
import com.belrolor.talberel.data.RealmMemberTransactionRepository
import com.belrolor.talberel.realm
import com.belrolor.talberel.utils.getDayOfMonth
import com.belrolor.talberel.utils.getMonthNumber
import com.belrolor.talberel.utils.getYear
import com.belrolor.talberel.utils.jalaliToGregorian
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

/** A phone's screen: the payment dialog is taller than Robolectric's default 470dp. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MemberTransactionsTest {
    @get:Rule(order = 0)
    val host = AppHost()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Month names indexed from 0, so month number m is months[m - 1]; they are used both to tap
     * the picker's page and to match the row's month-and-year text.
     */
    private val months = listOf("فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند")

    /** A member with the given payments; opens the member's payments. */
    private fun openPayments(vararg payments: MemberTransaction) {
        // Each payment is inserted under the new member's id before the screen is opened, so the
        // list shows them on first load.
        runBlocking {
            val member = Member().apply { firstName = "علی"; lastName = "رضایی" }
            RealmMemberRepository(realm!!).insert(member)
            payments.forEach { RealmMemberTransactionRepository(realm!!).insert(member.id, it) }
        }
        rule.onNodeWithText("اعضا").performClick()
        // Waiting for the row action also ensures the member's row has rendered before it is
        // tapped.
        waitFor("پرداختی")
        rule.onNodeWithText("پرداختی").performClick()
        waitFor("پرداختی های علی رضایی")
    }

    private fun waitFor(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** A field of the dialog, by its label (the list's headers carry the same words). */
    private fun field(label: String) = rule.onNode(hasClickAction() and hasText(label))

    /**
     * Matches any node with a text entry of exactly two digits. Regex.matches needs the whole
     * string, so "09" matches but "9" and "123" do not.
     */
    private val twoDigits = SemanticsMatcher("two digits") { node ->
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { Regex("\\d\\d").matches(it.text) } == true
    }
    /**
     * A node counts as inside the time picker when one of its ancestors has a descendant titled
     * "Select time", that is, it shares a container with that title.
     */
    private val inTimePicker = hasAnyAncestor(hasAnyDescendant(hasText("Select time")))

    @Test
    fun addTwoPaymentsForDifferentMonthsAndDeleteOne() {
        openPayments()
        val today = now().date
        val month = today.getMonthNumber()
        // Month 1 gives 2 and month 7 gives 6: it always differs from today's month and stays
        // within the year.
        val otherMonth = if (month > 1) month - 1 else month + 1
        // Yesterday, or tomorrow when today is day 1, so the date is never today and stays in this
        // month: day 20 gives 19, day 1 gives 2.
        val doneAt = if (today.getDayOfMonth() > 1) today.plusDays(-1) else today.plusDays(1)

        rule.onNodeWithContentDescription("افزودن").performClick()
        field("مبلغ").performTextInput("1500000")
        // Typing the amount renders it in words beneath the field; this text is what 1500000 is
        // expected to produce.
        rule.onNodeWithText("یک میلیون و پانصد هزار تومان").assertExists()
        // Done-at date from the calendar, a day of this month beside today.
        field("تاریخ واریز").performClick()
        val days = rule.onAllNodesWithText(doneAt.getDayOfMonth().toString())
        // A day number can appear more than once in the calendar grid; for days up to 15 the first
        // match is tapped and for later days the last.
        if (doneAt.getDayOfMonth() <= 15) days.onFirst().performClick() else days.onLast().performClick()
        // With the calendar open, two confirm texts exist, and the last one is taken as the
        // picker's.
        rule.onAllNodesWithText("تایید").onLast().performClick()
        // Done-at time: the hour and the minute typed into the picker's pagers.
        field("ساعت واریز").performClick()
        // The first clickable two-digit node is taken as the hour; after the tap an editable field
        // appears inside the picker.
        rule.onAllNodes(hasClickAction() and twoDigits).onFirst().performClick()
        rule.onNode(hasSetTextAction() and inTimePicker).performTextReplacement("10")
        // Idling between the replacements lets the hour settle before the minute's field is looked
        // up. Together they give the 10:15 checked in the row below.
        rule.waitForIdle()
        rule.onNode(hasSetTextAction() and inTimePicker).performTextReplacement("15")
        rule.onAllNodesWithText("تایید").onLast().performClick()
        // The month it pays for: the neighbour month's page of the year-and-month picker.
        field("بابت کارکرد").performClick()
        rule.onNodeWithText(months[otherMonth - 1]).performClick()
        rule.waitForIdle()
        rule.onAllNodesWithText("تایید").onLast().performClick()
        field("کد پیگیری تراکنش").performTextInput("11111")
        // Once every picker is closed only the dialog's confirm text is left, so onNodeWithText
        // finds exactly one.
        rule.onNodeWithText("تایید").performClick()
        waitFor("11111")

        rule.onNodeWithContentDescription("افزودن").performClick()
        // The second payment leaves every picker at its default, which is why its row is expected
        // to show the current month below.
        field("مبلغ").performTextInput("2000000")
        field("کد پیگیری تراکنش").performTextInput("22222")
        rule.onNodeWithText("تایید").performClick()
        waitFor("22222")

        // The amount is listed ungrouped. The first payment's row shows the chosen date with the
        // typed time, and its chosen month with the current year.
        rule.onNodeWithText("1500000").assertExists()
        rule.onNodeWithText(doneAt.toShortString() + " 10:15").assertExists()
        rule.onNodeWithText(months[otherMonth - 1] + " " + today.getYear()).assertExists()
        rule.onNodeWithText("2000000").assertExists()
        rule.onNodeWithText(months[month - 1] + " " + today.getYear()).assertExists()

        // The latest paid is listed first: deleting it after confirming leaves the other.
        val (deleted, kept) = if (doneAt > today) "11111" to "22222" else "22222" to "11111"
        rule.onAllNodesWithContentDescription("حذف").onFirst().performClick()
        rule.onNodeWithText("آیا از حذف آیتم مورد نظر اطمینان دارید؟").assertExists()
        rule.onNodeWithText("حذف").performClick()
        // Waiting for the deleted code to vanish lets the deletion reach the list before the kept
        // one is checked.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(deleted).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText(kept).assertExists()
    }

    @Test
    fun emptyAmountIsRefused() {
        openPayments()
        rule.onNodeWithContentDescription("افزودن").performClick()
        // Only the code is filled, so the amount is empty when confirming.
        field("کد پیگیری تراکنش").performTextInput("11111")
        rule.onNodeWithText("تایید").performClick()
        waitFor("فیلد اجباری می باشد")
        // Nor is an amount of 0.
        field("مبلغ").performTextInput("0")
        rule.onNodeWithText("تایید").performClick()
        rule.onNodeWithText("فیلد اجباری می باشد").assertExists()
        // The dialog stays open and nothing is listed.
        rule.onNodeWithText("انصراف").performClick()
        // After cancelling, the typed code is in no row, so neither refused confirm saved a
        // payment.
        rule.onNodeWithText("11111").assertDoesNotExist()
    }

    @Test
    fun listsThePaymentsOfTheChosenYear() {
        val lastYear = now().date.getYear() - 1
        // Day 1 of month 6 of last year, converted to a LocalDate, marks the second payment as
        // paying for last year; the first keeps its default date.
        val lastYearDay = jalaliToGregorian(lastYear, 6, 1).let { LocalDate(it.year, it.month, it.day) }.toInstant()
        openPayments(
            MemberTransaction().apply { transactionCode = "امسال" },
            MemberTransaction().apply { transactionCode = "پارسال"; paidForDateOnUtc = lastYearDay },
        )
        waitFor("امسال")
        // The list opens on the current year, so only the payment without a past date shows.
        rule.onNodeWithText("پارسال").assertDoesNotExist()

        // Tapping last year's number switches the list, so the two codes swap visibility.
        rule.onNodeWithText(lastYear.toString()).performClick()
        waitFor("پارسال")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("امسال").fetchSemanticsNodes().isEmpty() }
    }
}
