/*
 * Runs the sync and token-refresh paths end to end against a live HTTP server. Each app side comes
 * from appInstall, which builds the app's Koin graph over its own Realm in a fresh folder.
 * appInstall also appends that Realm to realms in creation order, and the After hook closes them
 * all. syncNow runs one sync and waits for the run's final status. The first test moves every
 * table from one install to a second through StubServer, then moves a deletion the same way. The
 * second test forces a 401 on a tokenized request to exercise refresh, rotation and expiry. The
 * third test uses a bare JDK HttpServer whose refresh always succeeds while every other request is
 * refused.
 */
package com.belrolor.talberel.services

import com.belrolor.talberel.HttpClient
import com.belrolor.talberel.StubServer
import com.belrolor.talberel.data.HolyDayRepository
import com.belrolor.talberel.data.HoursToWork
import com.belrolor.talberel.data.HoursToWorkRepository
import com.belrolor.talberel.data.IdentityRepository
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.MemberDailyLog
import com.belrolor.talberel.data.MemberDailyLogRepository
import com.belrolor.talberel.data.MemberLeave
import com.belrolor.talberel.data.MemberLeaveRepository
import com.belrolor.talberel.data.MemberLeaveType
import com.belrolor.talberel.data.MemberRepository
import com.belrolor.talberel.data.MemberSalary
import com.belrolor.talberel.data.MemberSalaryRepository
import com.belrolor.talberel.data.MemberTransaction
import com.belrolor.talberel.data.MemberTransactionRepository
import com.belrolor.talberel.ui.identity.IdentityResponse
import com.belrolor.talberel.ui.identity.LoginRequest
import com.belrolor.talberel.ui.identity.RegisterRequest
import com.belrolor.talberel.utils.LOGIN_URL
import com.belrolor.talberel.utils.REGISTER_URL
import com.belrolor.talberel.utils.SYNC_URL
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import com.sun.net.httpserver.HttpServer
import io.ktor.client.call.body
import io.ktor.http.HttpStatusCode
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import java.net.InetSocketAddress
import java.time.DayOfWeek
import kotlin.time.Duration.Companion.hours
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Clock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner

/** Under Robolectric: on this class path Kotlin's Random (Realm ids) reads android.os.Build. */
@RunWith(RobolectricTestRunner::class)
class SyncServiceTest {
    /**
     * Gives each test fresh folders, so every install starts with an empty Realm and DataStore.
     */
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Filled by appInstall in creation order, so in the first test index 0 is install a and index
     * 1 is install b.
     */
    private val realms = mutableListOf<Realm>()

    /**
     * Closes every Realm the test opened, even when an assertion failed earlier.
     */
    @After
    fun closeRealms() = realms.forEach { it.close() }

    /** One app side as the app's Koin module wires it, over its own Realm and DataStore. */
    private fun appSide(name: String): Koin = appInstall(temp.newFolder(name), realms)

    /**
     * Sends a register or login request, requires a 200, and stores the returned access and
     * refresh tokens for USER in that install's IdentityRepository, ready for the tokenized
     * requests that follow.
     */
    private suspend fun Koin.identify(url: String, request: Any) {
        val response = get<HttpClient>().post(url, request)
        assertEquals(HttpStatusCode.OK, response.status)
        val token = response.body<IdentityResponse>()
        get<IdentityRepository>().save(token.accessToken, token.refreshToken, USER, false)
    }

    @Test
    fun roundTripCarriesEveryTableAndDeletions() = runBlocking {
        // StubServer is used as a closeable resource, so it is closed when the block ends, whether
        // the test passes or fails.
        StubServer().use {
            val a = appSide("a")
            a.identify(REGISTER_URL, RegisterRequest(USER, PASSWORD, PASSWORD))

            // All seeded rows fall on today's bounds, so the range queries on install b below find
            // them.
            val today = now().date
            val kept = Member(Uuid.random(), Clock.System.now()).apply { firstName = "علی"; lastName = "رضایی" }
            val gone = Member(Uuid.random(), Clock.System.now()).apply { firstName = "سارا"; lastName = "احمدی" }
            val members = a.get<MemberRepository>()
            members.insert(kept)
            members.insert(gone)
            a.get<MemberSalaryRepository>().insert(kept.id, MemberSalary(Uuid.random(), Clock.System.now()).apply {
                amount = 30_000_000; fromDateOnUtc = today.toInstant(); toDateOnUtc = today.toInstantEndingOfDay()
            })
            a.get<MemberDailyLogRepository>().insert(kept.id, MemberDailyLog(Uuid.random(), Clock.System.now()).apply {
                enterDateTimeOnUtc = today.toInstant() + 9.hours; exitDateTimeOnUtc = today.toInstant() + 17.hours
            })
            a.get<MemberTransactionRepository>().insert(kept.id, MemberTransaction(Uuid.random(), Clock.System.now()).apply {
                amount = 5_000_000; doneAtDateTimeOnUtc = Clock.System.now(); paidForDateOnUtc = today.toInstant(); transactionCode = "T-1"
            })
            a.get<MemberLeaveRepository>().insert(kept.id, MemberLeave(Uuid.random(), Clock.System.now()).apply {
                leaveType = MemberLeaveType.Daily; title = "مرخصی"
                fromDateTimeOnUtc = today.toInstant(); toDateTimeOnUtc = today.toInstantEndingOfDay()
            })
            a.get<HolyDayRepository>().toggle(today.toInstant())
            a.get<HoursToWorkRepository>().insert(HoursToWork(Uuid.random(), Clock.System.now()).apply {
                title = "صبح"; fromTime = "09:00"; toTime = "17:00"; daysOfWeek = listOf(DayOfWeek.SATURDAY, DayOfWeek.MONDAY)
                fromDateOnUtc = today.toInstant(); toDateOnUtc = today.toInstantEndingOfDay()
                // Links the member row read back from the repository, not the kept object built
                // above.
                exclusiveMembers = listOf(members.get(kept.id).first()!!)
            })
            // Install a uploads its rows, including the member that is deleted later.
            assertEquals(SyncStatus.Successful, a.syncNow())

            // A second, empty install logged in as the same user gets everything by a full sync.
            val b = appSide("b")
            // Logs in as the same USER and PASSWORD that install a registered, so b syncs the same
            // account's data.
            b.identify(LOGIN_URL, LoginRequest(USER, PASSWORD))
            assertEquals(SyncStatus.Successful, b.syncNow())
            // Both members arrive, since the deletion has not happened yet.
            assertEquals(setOf(kept.id, gone.id), b.get<MemberRepository>().getAll().first().map { it.id }.toSet())
            assertEquals(30_000_000L, b.get<MemberSalaryRepository>().get(kept.id, today.toInstant()).first()?.amount)
            assertEquals(1, b.get<MemberDailyLogRepository>().get(kept.id, today.toInstant(), today.toInstantEndingOfDay()).first().size)
            assertEquals(listOf("T-1"), b.get<MemberTransactionRepository>()
                .getAll(kept.id, today.toInstant(), today.toInstantEndingOfDay()).first().map { it.transactionCode })
            assertEquals(listOf(MemberLeaveType.Daily), b.get<MemberLeaveRepository>().getAll(kept.id).first().map { it.leaveType })
            assertEquals(1, b.get<HolyDayRepository>().getAll(today.toInstant(), today.toInstantEndingOfDay()).first().size)
            val hours = b.get<HoursToWorkRepository>().getAll().first().single()
            // The weekday list and its order survive the round trip.
            assertEquals(listOf(DayOfWeek.SATURDAY, DayOfWeek.MONDAY), hours.daysOfWeek)
            assertEquals(listOf(kept.id), hours.exclusiveMembers.map { it.id })

            // A deletion on the first install reaches the second by the incremental sync.
            a.get<MemberRepository>().delete(gone)
            // The first sync sends a's deletion, and the second sync lets b fetch it
            // incrementally.
            assertEquals(SyncStatus.Successful, a.syncNow())
            assertEquals(SyncStatus.Successful, b.syncNow())
            assertEquals(listOf(kept.id), b.get<MemberRepository>().getAll().first().map { it.id })
            // The deletion is soft. getAll on b no longer returns the member, yet b's Realm still
            // holds the row with isDeleted set.
            assertTrue(realms[1].query<Member>("isDeleted == true").find().single().id == gone.id)
        }
    }

    @Test
    fun refreshRetriesAndRefusedRefreshMarksExpired() = runBlocking {
        StubServer().use {
            val side = appSide("a")
            side.identify(REGISTER_URL, RegisterRequest(USER, PASSWORD, PASSWORD))
            val identities = side.get<IdentityRepository>()
            val client = side.get<HttpClient>()
            // A sync request asking for changes since now. Only the status code matters here.
            val query = listOf("lastSyncAtUtc" to Clock.System.now().toString())
            // The identity saved by the registration above, whose refresh token is still valid.
            val first = identities.get().first()

            // An access token the server no longer takes: 401, refresh, retry with the new token.
            identities.save("expired", first.refreshToken, USER, false)
            // The server refuses the stored "expired" access token. The client refreshes with
            // first's refresh token and retries, and the caller sees only the final 200.
            assertEquals(HttpStatusCode.OK, client.tokenizedGet(SYNC_URL, query).status)
            val renewed = identities.get().first()
            assertNotEquals("expired", renewed.accessToken)
            // The refresh issued a new refresh token as well as a new access token.
            assertNotEquals(first.refreshToken, renewed.refreshToken)
            assertFalse(renewed.isExpired)

            // The server rotated the refresh token, so the first one is refused: the identity expires.
            identities.save("expired", first.refreshToken, USER, false)
            // first's refresh token was consumed above, so the refresh is refused. The caller gets
            // the 401, and the stored identity is flagged as expired.
            assertEquals(HttpStatusCode.Unauthorized, client.tokenizedGet(SYNC_URL, query).status)
            assertTrue(identities.get().first().isExpired)
        }
    }

    @Test
    fun requestRefusedAfterEveryRefreshEnds() = runBlocking {
        // A server that renews the tokens on each refresh yet refuses the request itself
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path ending in /identity/refresh returns 200 with fixed tokens. Every other path
        // returns 401.
        server.createContext("/") { exchange ->
            val refresh = exchange.requestURI.path.endsWith("/identity/refresh")
            val body = if (refresh) """{"accessToken":"a","refreshToken":"r"}""".toByteArray() else ByteArray(0)
            exchange.responseHeaders.add("Content-Type", "application/json")
            // A length of -1 tells HttpServer that the 401 has no body, while the refresh reply
            // sends exactly its byte count.
            exchange.sendResponseHeaders(if (refresh) 200 else 401, if (refresh) body.size.toLong() else -1)
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // Sets the talberel.server system property to this server's URL, with the port chosen by
        // the system because the server was bound to port 0.
        System.setProperty("talberel.server", "http://127.0.0.1:${server.address.port}")
        try {
            val side = appSide("a")
            side.get<IdentityRepository>().save("a", "r", USER, false)
            // If every successful refresh led to another retry, this request would never end. The
            // 60-second timeout turns that into a failure, and the assertion expects the 401 to
            // reach the caller.
            val response = withTimeout(60_000) { side.get<HttpClient>().tokenizedGet(SYNC_URL) }
            assertEquals(HttpStatusCode.Unauthorized, response.status)
        } finally {
            // A delay of 0 stops the server at once, so it does not keep the port after the test.
            server.stop(0)
        }
    }

    /**
     * Shared by both installs of the round-trip test, which is how b can log in to the account
     * that a registered.
     */
    private companion object {
        const val USER = "09121234567"
        const val PASSWORD = "secret-1"
    }
}
