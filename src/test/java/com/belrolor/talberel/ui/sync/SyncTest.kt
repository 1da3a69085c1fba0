/*
 * Tests syncing between the app under test and other installs of it, all talking to a StubServer
 * that each test opens and closes through use. A user is registered with the app's HttpClient and
 * IdentityResponse. signedIn stores the tokens in this app's cache, while otherInstance builds a
 * second install in a temporary folder through appInstall and logs it in. Tests move members and
 * holy days through the server and watch the sync button's content description move among "sync",
 * "sync successful" and "sync failed". otherRealms is handed to appInstall, and whatever it holds
 * is closed after each test.
 */
package com.belrolor.talberel.ui.sync

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.belrolor.talberel.AppHost
import com.belrolor.talberel.HttpClient
import com.belrolor.talberel.MainActivity
import com.belrolor.talberel.StubServer
import com.belrolor.talberel.data.HolyDayRepository
import com.belrolor.talberel.data.IdentityRepository
import com.belrolor.talberel.data.IdentityRepositoryImpl
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.MemberRepository
import com.belrolor.talberel.data.RealmHolyDayRepository
import com.belrolor.talberel.realm
import com.belrolor.talberel.services.appInstall
import com.belrolor.talberel.services.syncNow
import com.belrolor.talberel.services.SyncStatus
import com.belrolor.talberel.ui.identity.IdentityResponse
import com.belrolor.talberel.ui.identity.LoginRequest
import com.belrolor.talberel.ui.identity.RegisterRequest
import com.belrolor.talberel.utils.LOGIN_URL
import com.belrolor.talberel.utils.REGISTER_URL
import com.belrolor.talberel.utils.dataStoreCache
import com.belrolor.talberel.utils.getLastDayOfYear
import com.belrolor.talberel.utils.jalaliToGregorian
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import io.ktor.client.call.body
import io.realm.kotlin.Realm
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    @get:Rule(order = 0)
    val host = AppHost()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * With order 2 the folder rule is innermost; each newFolder call gives another install a
     * separate directory.
     */
    @get:Rule(order = 2)
    val temp = TemporaryFolder()

    /**
     * One user for every install in a test: registered once, then logged in elsewhere with the
     * same number and password.
     */
    private val mobile = "09121234567"
    private val password = "secret"
    private val otherRealms = mutableListOf<Realm>()

    @After
    fun closeOtherRealms() = otherRealms.forEach { it.close() }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = rule.waitUntil(15_000) { shown(text) }
    /**
     * expectValue compares the whole description list, so "sync" does not also match "sync
     * successful".
     */
    private fun described(description: String) =
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(description)))
            .fetchSemanticsNodes().isNotEmpty()

    /**
     * Opens the drawer with the menu button, then taps the clickable entry with this label.
     */
    private fun drawerItem(label: String) {
        rule.onNodeWithContentDescription("منو").performClick()
        rule.onNode(hasText(label) and hasClickAction()).performClick()
    }

    /**
     * Posts the request with an HttpClient built over an identity repository and reads the reply
     * body as tokens.
     */
    private fun tokens(url: String, request: Any) = runBlocking {
        HttpClient(IdentityRepositoryImpl(dataStoreCache!!)).post(url, request).body<IdentityResponse>()
    }

    /** The user, registered on the stand-in and signed in on this app (as the identity dialog leaves it). */
    private fun signedIn() = runBlocking {
        // The register reply's tokens are saved with the mobile number, so tests can wait on the
        // sync button without logging in through the UI.
        val token = tokens(REGISTER_URL, RegisterRequest(mobile, password, password))
        IdentityRepositoryImpl(dataStoreCache!!).save(token.accessToken, token.refreshToken, mobile, false)
    }

    /** Another install of the app, wired by the app's Koin module, signed in as the same user. */
    private fun otherInstance(): Koin = runBlocking {
        // A new folder per call keeps this install's data apart from the app under test; it logs
        // in as the already registered user.
        appInstall(temp.newFolder(), otherRealms).apply {
            val token = tokens(LOGIN_URL, LoginRequest(mobile, password))
            get<IdentityRepository>().save(token.accessToken, token.refreshToken, mobile, false)
        }
    }

    /**
     * Builds the member with a random id and the current time, then inserts it through the other
     * install's repository.
     */
    private fun Koin.addMember(firstName: String, lastName: String, membershipDate: LocalDate) = runBlocking {
        get<MemberRepository>().insert(Member(Uuid.random(), Clock.System.now()).apply {
            this.firstName = firstName; this.lastName = lastName; membershipDateOnUtc = membershipDate.toInstant()
        })
    }

    @Test
    fun membersTravelBothWaysBetweenTwoInstancesOfTheSameUser() = StubServer().use {
        // Only registers here; the app under test logs in through its dialog below instead of
        // calling signedIn.
        tokens(REGISTER_URL, RegisterRequest(mobile, password, password))
        val other = otherInstance()
        other.addMember("مریم", "احمدی", now().date)
        // The other install pushes its member first, so the login below has something to fetch.
        assertEquals(SyncStatus.Successful, runBlocking { other.syncNow() })

        // Logging in fetches what the other install pushed.
        drawerItem("ورود - ثبت نام")
        // The tab and the button share the "Login" text and are told apart by role.
        rule.onNode(hasText("Login") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        rule.onNode(hasSetTextAction() and hasText("User name")).performTextInput(mobile)
        rule.onNode(hasSetTextAction() and hasText("Password")).performTextInput(password)
        rule.onNode(hasText("Login") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        // Waits for the sync button's description to report success after the login.
        rule.waitUntil(15_000) { described("sync successful") }
        drawerItem("اعضا")
        waitFor("مریم احمدی")

        // A member added here is pushed, and the other install gets it.
        rule.onNode(
            SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
                and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
                and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        ).performClick()
        // The unlabeled button matched above is the members screen's add button; the dialog is
        // then filled the way MembersTest's addMember fills it.
        rule.onNode(hasSetTextAction() and hasText("نام")).performTextInput("علی")
        rule.onNode(hasSetTextAction() and hasText("نام خانوادگی")).performTextInput("رضایی")
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText) and hasText("تاریخ عضویت")).performClick()
        // Two confirm texts mean the date picker is up; confirming the last one keeps its date.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("تایید").fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithText("تایید").onLast().performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("تایید").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("تایید").performClick()
        waitFor("علی رضایی")
        // Each poll syncs the other install and reads its members once through first(), until the
        // new member arrives or 20 s pass, allowing the app under test time to push.
        rule.waitUntil(20_000) {
            runBlocking { other.syncNow(); other.get<MemberRepository>().getAll().first() }.any { it.firstName == "علی" }
        }
    }

    @Test
    fun syncButtonShowsSuccessThenFailureWhenTheServerIsGone() = StubServer().use { server ->
        signedIn()
        // The signed-in app shows the sync button; before any tap, neither outcome description is
        // present.
        rule.waitUntil(15_000) { described("sync") }
        assertEquals(false, described("sync successful") || described("sync failed"))
        rule.onNodeWithContentDescription("sync").performClick()
        rule.waitUntil(15_000) { described("sync successful") }

        // Closing the server makes the next sync fail; use calls close again when the block ends.
        server.close()
        rule.onNodeWithContentDescription("sync").performClick()
        rule.waitUntil(15_000) { described("sync failed") }
        // The failure replaces the earlier success rather than both showing.
        assertEquals(false, described("sync successful"))
    }

    @Test
    fun syncScreenFetchesAPastYearOnlyAfterASuccessfulSync() = StubServer().use {
        signedIn()
        // Day 10 of month 1 of Jalali year 1400 as a LocalDate; it dates both the member and the
        // holy day of that past year.
        val firstDay = jalaliToGregorian(1400, 1, 10).let { LocalDate(it.year, it.month, it.day) }
        val other = otherInstance()
        other.addMember("رضا", "کریمی", firstDay)
        // The holy day toggled here is the single one the final count expects for 1400.
        runBlocking { other.get<HolyDayRepository>().toggle(firstDay.toInstant()) }
        assertEquals(SyncStatus.Successful, runBlocking { other.syncNow() })

        rule.waitUntil(15_000) { described("sync") }
        drawerItem("همگام سازی")
        // Tapping the year before any successful sync is refused with a message instead of
        // fetching.
        rule.onNodeWithText("1400").performClick()
        waitFor("بدون همگام سازی موفق برنامه، امکان همگام سازی سال ها به صورت دستی وجود ندارد")

        rule.onNodeWithContentDescription("sync").performClick()
        rule.waitUntil(15_000) { described("sync successful") }
        val holyDays = RealmHolyDayRepository(realm!!)
        // Range from the seeded day to the end of the last day of that year.
        val year1400 = firstDay.toInstant() to firstDay.getLastDayOfYear().toInstantEndingOfDay()
        // A regular sync does not bring in 1400's holy day, and the year stays unselected.
        assertEquals(0, runBlocking { holyDays.getAll(year1400.first, year1400.second).first() }.size)
        rule.onNodeWithText("1400").assertIsNotSelected()

        // Now the tap fetches the year; the message is closed before the checks.
        rule.onNodeWithText("1400").performClick()
        waitFor("همگام سازی با موفقیت انجام شد")
        rule.onNodeWithText("بستن").performClick()
        rule.waitUntil(5_000) { !shown("همگام سازی با موفقیت انجام شد") }
        rule.onNodeWithText("1400").assertIsSelected()
        // The holy day pushed by the other install is now stored in this app's Realm.
        assertEquals(1, runBlocking { holyDays.getAll(year1400.first, year1400.second).first() }.size)
    }
}
