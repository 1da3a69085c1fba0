package com.belrolor.talberel.ui

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import com.belrolor.talberel.AppHost
import com.belrolor.talberel.MainActivity
import com.belrolor.talberel.data.IdentityRepositoryImpl
import com.belrolor.talberel.utils.createDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule(order = 0)
    val host = AppHost()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun drawerOpensEachSection() {
        // A section's top bar repeats its drawer label, so the label shows twice once it is open.
        rule.onNodeWithContentDescription("منو").performClick()
        rule.onNodeWithText("اعضا").performClick()
        rule.onAllNodesWithText("اعضا").assertCountEquals(2)

        // Inner screens show a back arrow in place of the menu button; the drawer opens by a swipe.
        rule.onRoot().performTouchInput { swipeRight() }
        rule.onNodeWithText("ساعت کاری").performClick()
        rule.onAllNodesWithText("ساعت کاری").assertCountEquals(2)

        rule.onRoot().performTouchInput { swipeRight() }
        rule.onNodeWithText("خانه").performClick()
        rule.onNodeWithText("تعطیل").assertIsDisplayed()

        // Sync is listed only for a signed-in user.
        rule.onNodeWithText("همگام سازی").assertDoesNotExist()
        runBlocking { IdentityRepositoryImpl(createDataStore(rule.activity)).save("a", "r", "tester", false) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("همگام سازی").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("منو").performClick()
        rule.onNodeWithText("همگام سازی").performClick()
        rule.onAllNodesWithText("همگام سازی").assertCountEquals(2)
    }
}
