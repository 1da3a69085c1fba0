/*
 * These tests cover registration, login, a refused token refresh and logout through the drawer and
 * the identity dialog of MainActivity under Robolectric. Tests that need a server open a
 * StubServer inside `use`, so it is closed even when the test fails; registerOnServer creates an
 * account on it directly with HttpClient, without the UI. Identity state lives in the data store
 * behind dataStoreCache: the tests read and change it through IdentityRepositoryImpl to sign in or
 * out without the UI, and the drawer follows those changes. Sign-ins made through the UI are
 * wrapped in untilItsSyncEnds, so the sync each one starts is over before the next step.
 */
package com.belrolor.talberel.ui.identity

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.belrolor.talberel.AppHost
import com.belrolor.talberel.HttpClient
import com.belrolor.talberel.MainActivity
import com.belrolor.talberel.StubServer
import com.belrolor.talberel.data.IdentityRepositoryImpl
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.services.endOfTheRunStartedBy
import com.belrolor.talberel.utils.REGISTER_URL
import com.belrolor.talberel.utils.dataStoreCache
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdentityTest {
    @get:Rule(order = 0)
    val host = AppHost()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val mobile = "09121234567"
    /**
     * A getter, so each use builds a new repository over the data store cached at that moment;
     * `!!` fails if that store does not exist yet.
     */
    private val identityRepository get() = IdentityRepositoryImpl(dataStoreCache!!)

    /**
     * True when at least one node shows the text; this never throws, so it can be polled or
     * negated.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = rule.waitUntil(15_000) { shown(text) }
    /**
     * Requiring Role.Tab limits the match to drawer entries, so the same text in another node,
     * such as a typed field, does not count.
     */
    private fun inDrawer(label: String) = rule.onAllNodes(hasText(label) and isRole(Role.Tab)).fetchSemanticsNodes().isNotEmpty()
    private fun waitForDrawer(label: String) = rule.waitUntil(15_000) { inDrawer(label) }
    /**
     * The dialog counts as closed once no node shows its "User name" label.
     */
    private fun waitForDialogToClose() = rule.waitUntil(15_000) { !shown("User name") }

    private fun drawerItem(label: String) {
        rule.onNodeWithContentDescription("منو").performClick()
        rule.onNodeWithText(label).performClick()
    }

    private fun isRole(role: Role) = SemanticsMatcher.expectValue(SemanticsProperties.Role, role)
    /**
     * The mode's tab and its submit button carry the same text; the role tells them apart.
     */
    private fun role(text: String, role: Role) = rule.onNode(hasText(text) and isRole(role))

    // the pager keeps the page that held the focus in the tree, clipped away beside the page shown
    private val onScreen = SemanticsMatcher("on screen") { it.boundsInRoot.width > 0f }

    /**
     * Clears the field before typing so an earlier value is replaced; onScreen skips the copy of
     * the field on the pager's clipped page.
     */
    private fun type(label: String, value: String) =
        rule.onNode(hasSetTextAction() and hasText(label) and onScreen).apply { performTextClearance(); performTextInput(value) }

    /**
     * Selects the mode's tab, fills the fields and presses the button of the same name; with
     * confirmPassword null (as for Login) that field is left untouched.
     */
    private fun submit(mode: String, userName: String, password: String, confirmPassword: String? = null) {
        role(mode, Role.Tab).performClick()
        type("User name", userName)
        type("Password", password)
        confirmPassword?.let { type("Confirm password", it) }
        role(mode, Role.Button).performClick()
    }

    /**
     * Runs a sign-in and waits for the end of the sync that it starts, so that no request of that
     * sync is still under way when the test signs out: refused then, it would mark the next
     * sign-in expired.
     */
    private fun untilItsSyncEnds(signIn: () -> Unit) =
        runBlocking { GlobalContext.get().get<SyncService>().endOfTheRunStartedBy { signIn() } }

    /**
     * Registers the mobile number with password "secret" directly on the stub server and fails
     * unless the answer is 200 OK.
     */
    private fun registerOnServer() = runBlocking {
        val response = HttpClient(identityRepository).post(REGISTER_URL, RegisterRequest(mobile, "secret", "secret"))
        assertEquals(HttpStatusCode.OK, response.status)
    }

    @Test
    fun registerThenLogIn() = StubServer().use {
        drawerItem("ورود - ثبت نام")
        // the code's checks: blank fields, then a bad mobile number and passwords that differ
        role("Register", Role.Tab).performClick()
        // Submitting the empty register form raises all three required-field messages.
        role("Register", Role.Button).performClick()
        waitFor("شماره موبایل را وارد کنید")
        assertTrue(shown("کلمه عبور را وارد کنید") && shown("تکرار کلمه عبور را وارد کنید"))
        // "12345" is not a valid mobile number and the passwords differ; the mobile's
        // required-field message must then be gone.
        submit("Register", "12345", "secret", "other")
        waitFor("شماره موبایل معتبر نمی باشد")
        assertTrue(shown("کلمه عبور با تکرار آن مطابقت ندارد") && !shown("شماره موبایل را وارد کنید"))

        // A valid registration closes the dialog, puts the number in the drawer and removes the
        // sign-in entry.
        untilItsSyncEnds { submit("Register", mobile, "secret", "secret") }
        waitForDialogToClose()
        waitForDrawer(mobile)
        assertTrue(!inDrawer("ورود - ثبت نام"))

        // signed out (as a logout leaves it), the dialog opens on Login whatever tab it closed on
        runBlocking { identityRepository.clear() }
        // Only the fields are filled and the Login button pressed; no tab is chosen.
        drawerItem("ورود - ثبت نام")
        type("User name", mobile)
        type("Password", "secret")
        untilItsSyncEnds { role("Login", Role.Button).performClick() }
        waitForDialogToClose()
        waitForDrawer(mobile)

        // the same number cannot register again but logs in
        runBlocking { identityRepository.clear() }
        drawerItem("ورود - ثبت نام")
        // The number is already registered, so registering fails with that message and the same
        // dialog then logs in on its Login tab.
        submit("Register", mobile, "secret", "secret")
        waitFor("شماره موبایل وارد شده در سیستم وجود دارد")
        submit("Login", mobile, "secret")
        waitForDialogToClose()
        waitForDrawer(mobile)
        assertTrue(!inDrawer("ورود - ثبت نام"))
    }

    @Test
    fun logInWithWrongPasswordShowsTheMessage() = StubServer().use {
        // The account exists, so only the password is wrong.
        registerOnServer()
        drawerItem("ورود - ثبت نام")
        submit("Login", mobile, "wrong")
        waitFor("اطلاعات وارد شده صحیح نمی باشد")
        // The dialog stays on the Login form and the drawer does not show the number.
        role("Login", Role.Button).assertExists()
        assertTrue(!inDrawer(mobile))
    }

    @Test
    fun refusedRefreshAsksToLogInAgain() = StubServer().use {
        registerOnServer()
        // tokens the server no longer knows, as after a rotation elsewhere
        runBlocking { identityRepository.save("stale", "stale", mobile, false) }
        // Stored tokens alone make the drawer show the user, before any request is sent.
        waitForDrawer(mobile)
        // The sync sends the stale tokens; the server refuses them and the drawer then asks to log
        // in again.
        rule.onNodeWithContentDescription("sync").performClick()
        waitForDrawer("نیاز به ورود مجدد دارید")

        // Tapping the expiry notice opens the login dialog.
        rule.onNodeWithText("اعتبار شما به پایان رسیده است").performClick()
        submit("Login", mobile, "secret")
        waitForDialogToClose()
        rule.waitUntil(15_000) { !inDrawer("نیاز به ورود مجدد دارید") }
        assertTrue(inDrawer(mobile) && !shown("اعتبار شما به پایان رسیده است"))
    }

    @Test
    fun logOutAfterConfirming() {
        runBlocking { identityRepository.save("access", "refresh", mobile, false) }
        waitForDrawer(mobile)
        drawerItem("خروج از حساب")
        // Confirms the logout in its dialog; the drawer then offers sign-in again.
        rule.onNodeWithText("بله").performClick()
        waitForDrawer("ورود - ثبت نام")
        assertTrue(!inDrawer(mobile))
    }
}
