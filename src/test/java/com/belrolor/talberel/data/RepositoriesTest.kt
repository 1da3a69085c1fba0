/*
 * Exercises the Realm repositories against a real Realm opened in a fresh temporary folder for
 * each test. The tests cover member soft delete and working dates, holiday toggling, hours-to-work
 * overlap and weekday lookup, per-member leaves, transactions, salaries, reports and daily logs,
 * and last-write-wins sync. Each test inserts rows with fixed days from day(), deletes some, then
 * reads the first emission of each flow. Deleted rows drop out of reads but stay in the Realm, as
 * the direct queries in the holiday and sync tests show.
 */
package com.belrolor.talberel.data

import com.belrolor.talberel.utils.RealmFactory
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import java.time.DayOfWeek
import kotlin.time.Duration.Companion.hours
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the jobs rest on, through the Realm repositories on a real Realm. */
// Robolectric keeps kotlin.random (Uuid.random) from touching android.os.Build outside a sandbox.
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * Each test gets its own directory, so no Realm file carries over between tests.
     */
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var realm: Realm

    @Before
    fun open() {
        // A new Realm is opened before each test and closed after it, so every test starts from
        // its own folder.
        realm = RealmFactory.createRealm(tmp.root.path)
    }

    @After
    fun close() {
        realm.close()
    }

    /**
     * day(5) gives the fifth of the fixed month at midnight UTC. %02d pads one-digit days to the
     * two digits Instant.parse expects.
     */
    private fun day(d: Int) = Instant.parse("2024-03-%02dT00:00:00Z".format(d))

    /**
     * A null membership or exit date leaves that side unbounded, as member b in the
     * working-members checks shows.
     */
    private fun member(name: String, from: Instant? = null, to: Instant? = null) =
        Member().apply { firstName = name; membershipDateOnUtc = from; exitDateOnUtc = to }

    /**
     * onEach returns the same array, so callers can destructure the inserted members, as in val
     * (a, b) = ....
     */
    private suspend fun MemberRepository.add(vararg members: Member) = members.onEach { insert(it) }

    @Test
    fun memberSoftDeleteAndWorkingMembersOnADate() = runBlocking {
        val repo = RealmMemberRepository(realm)
        val start = Clock.System.now()
        // a works from day 5 to day 10, b has no dates, c starts on day 12, and gone is deleted
        // next.
        val (a, b, c, gone) = repo.add(
            member("a", day(5), day(10)), member("b"), member("c", from = day(12)), member("gone"),
        )
        repo.delete(gone)

        // After the delete, get emits null and getAll leaves gone out.
        assertNull(repo.get(gone.id).first())
        assertEquals(setOf(a, b, c).map { it.id }.toSet(), repo.getAll().first().map { it.id }.toSet())
        // Deleting an already deleted member fails.
        assertTrue(runCatching { repo.delete(gone) }.isFailure)
        // getAllToSync over the span since the test began still returns gone, flagged isDeleted,
        // so deletions stay available for sync.
        assertEquals(setOf(gone.id), repo.getAllToSync(start, Clock.System.now()).first().filter { it.isDeleted }.map { it.id }.toSet())

        suspend fun working(d: Int) = repo.getWorkingMembers(day(d)).first().map { it.firstName }.toSet()
        // Membership bounds are inclusive: a works on day 5 and on day 10, its exit day.
        assertEquals(setOf("a", "b"), working(5))
        assertEquals(setOf("a", "b"), working(10))
        // On day 11 only b qualifies, because a left on day 10 and c starts on day 12.
        assertEquals(setOf("b"), working(11))
        assertEquals(setOf("b", "c"), working(12))
    }

    @Test
    fun holyDayToggleFlipsTheFlagAndGetAllKeepsTheRange() = runBlocking {
        val repo = RealmHolyDayRepository(realm)
        repo.toggle(day(5))
        repo.toggle(day(20))
        // getAll returns active holidays whose date falls in from..to inclusive: day 5 is inside
        // 5..19 and day 20 inside 6..20, each alone in its range.
        assertEquals(listOf(day(5)), repo.getAll(day(5), day(19)).first().map { it.dateOnUtc })
        assertEquals(listOf(day(20)), repo.getAll(day(6), day(20)).first().map { it.dateOnUtc })

        // The id is taken before the second toggle, so the check at the end can show that turning
        // the holiday on again reuses the same row.
        val id = realm.query<HolyDay>().find().first { it.dateOnUtc == day(5) }.id
        // Toggling an active holiday clears it rather than removing it: the range read is empty,
        // yet the Realm still holds both rows.
        repo.toggle(day(5))
        assertEquals(emptyList<Instant>(), repo.getAll(day(1), day(10)).first().map { it.dateOnUtc })
        assertEquals(2L, realm.query<HolyDay>().count().find())
        // A third toggle reactivates the same object with its original id.
        repo.toggle(day(5))
        assertEquals(listOf(id), repo.getAll(day(1), day(10)).first().map { it.id })
    }

    @Test
    fun hoursToWorkOverlapAndDayLookup() = runBlocking {
        val repo = RealmHoursToWorkRepository(realm)
        // The second constructor argument is the creation instant, set here to the first day of
        // the range.
        fun hours(title: String, from: Int, to: Int, vararg days: DayOfWeek) = HoursToWork(Uuid.random(), day(from)).apply {
            this.title = title; fromDateOnUtc = day(from); toDateOnUtc = day(to); daysOfWeek = days.toList()
        }
        val first = hours("first", 1, 10, DayOfWeek.MONDAY)
        val second = hours("second", 15, 20, DayOfWeek.SATURDAY)
        val gone = hours("gone", 1, 30, DayOfWeek.MONDAY)
        listOf(first, second, gone).forEach { repo.insert(it) }
        // gone overlaps every range queried below, so its absence shows that deleted rows are left
        // out.
        repo.delete(gone)

        suspend fun titles(from: Int, to: Int) = repo.getAll(day(from), day(to)).first().map { it.title }
        // A range matches rows that overlap it: 10..14 touches first (1..10) on its last day and
        // misses second (15..20).
        assertEquals(listOf("first"), titles(10, 14))
        // 10..15 touches both ranges, and second, which is created and starts later, is listed
        // first.
        assertEquals(listOf("second", "first"), titles(10, 15))
        // 21..25 lies past both live ranges. Only the deleted gone (1..30) covers it.
        assertEquals(emptyList<String>(), titles(21, 25))

        // The lookup needs both a matching weekday and a date inside the range, so first is found
        // on day 10. A Tuesday, or Monday on day 11 (outside first's range), finds nothing.
        assertEquals("first", repo.get(DayOfWeek.MONDAY, day(10)).first()?.title)
        assertNull(repo.get(DayOfWeek.TUESDAY, day(5)).first())
        assertNull(repo.get(DayOfWeek.MONDAY, day(11)).first())
    }

    @Test
    fun leavesTransactionsSalariesAndReportsPerMember() = runBlocking {
        val (a, b) = RealmMemberRepository(realm).add(member("a"), member("b"))

        val leaves = RealmMemberLeaveRepository(realm)
        fun leave(from: Int, to: Int) = MemberLeave().apply { fromDateTimeOnUtc = day(from); toDateTimeOnUtc = day(to) }
        val l1 = leave(1, 5).also { leaves.insert(a.id, it) }
        val l2 = leave(10, 12).also { leaves.insert(a.id, it) }
        leaves.insert(b.id, leave(1, 30))
        // A leave is inserted for a and deleted at once, to show that deleted leaves drop out. b's
        // leave covers the whole span and shows that reads filter by member.
        leaves.delete(leave(1, 30).also { leaves.insert(a.id, it) })
        // Range 5..9 catches l1 (1..5) on its last day and misses l2 (10..12).
        assertEquals(listOf(l1.id), leaves.getAll(a.id, day(5), day(9)).first().map { it.id })
        // The ranged read lists l1 before l2, while the unranged read below lists them the other
        // way round.
        assertEquals(listOf(l1.id, l2.id), leaves.getAll(a.id, day(4), day(10)).first().map { it.id })
        assertEquals(listOf(l2.id, l1.id), leaves.getAll(a.id).first().map { it.id })

        val transactions = RealmMemberTransactionRepository(realm)
        fun transaction(created: Int, paidFor: Int) =
            MemberTransaction(Uuid.random(), day(created)).apply { paidForDateOnUtc = day(paidFor) }
        val t1 = transaction(1, 1).also { transactions.insert(a.id, it) }
        val t2 = transaction(2, 31).also { transactions.insert(a.id, it) }
        transactions.insert(b.id, transaction(3, 15))
        // Here delete takes the id, while the other repositories in these tests take the object.
        transactions.delete(transaction(4, 15).also { transactions.insert(a.id, it) }.id)
        // Filtering uses paidForDateOnUtc with inclusive bounds: t2, paid for day 31, appears in
        // 1..31, listed before t1, and is missing from 1..30.
        assertEquals(listOf(t2.id, t1.id), transactions.getAll(a.id, day(1), day(31)).first().map { it.id })
        assertEquals(listOf(t1.id), transactions.getAll(a.id, day(1), day(30)).first().map { it.id })

        val salaries = RealmMemberSalaryRepository(realm)
        fun salary(created: Int, from: Int, to: Int) =
            MemberSalary(Uuid.random(), day(created)).apply { fromDateOnUtc = day(from); toDateOnUtc = day(to) }
        val whole = salary(1, 1, 31).also { salaries.insert(a.id, it) }
        val part = salary(2, 10, 20).also { salaries.insert(a.id, it) }
        salaries.insert(b.id, salary(3, 16, 31))
        salaries.delete(salary(4, 15, 31).also { salaries.insert(a.id, it) })
        // On day 20 both whole (1..31) and part (10..20) cover the date, and get returns part, the
        // later-created and later-starting one. On day 21 only whole is left among live salaries.
        assertEquals(part.id, salaries.get(a.id, day(20)).first()?.id)
        assertEquals(whole.id, salaries.get(a.id, day(21)).first()?.id)
        assertEquals(listOf(part.id, whole.id), salaries.getAll(a.id).first().map { it.id })

        val reports = RealmMemberFinanceReportRepository(realm)
        val report = MemberFinanceReport().apply { fromDateOnUtc = day(1); toDateOnUtc = day(31) }
        reports.insert(a.id, report)
        // a's report is found over its own range, and b, which has no report, gets null.
        assertEquals(report.id, reports.get(a.id, day(1), day(31)).first()?.id)
        assertNull(reports.get(b.id, day(1), day(31)).first())
    }

    @Test
    fun dailyLogsInsideTheRange() = runBlocking {
        val (a, b) = RealmMemberRepository(realm).add(member("a"), member("b"))
        val repo = RealmMemberDailyLogRepository(realm)
        fun log(created: Int, d: Int) = MemberDailyLog(Uuid.random(), day(created)).apply {
            enterDateTimeOnUtc = day(d) + 8.hours; exitDateTimeOnUtc = day(d) + 16.hours
        }
        val a2 = log(1, 2).also { repo.insert(a.id, it) }
        val a3 = log(2, 3).also { repo.insert(a.id, it) }
        val b2 = log(3, 2).also { repo.insert(b.id, it) }
        repo.delete(log(4, 2).also { repo.insert(a.id, it) })
        // This log enters the evening before day 2 and exits on day 2.
        repo.insert(a.id, log(5, 2).apply { enterDateTimeOnUtc = day(2) - 8.hours })

        // Only logs lying inside the range count: the early log above is left out although it
        // exits on day 2, and a3, on day 3 after midnight, falls past day(3).
        assertEquals(listOf(a2.id), repo.get(a.id, day(2), day(3)).first().map { it.id })
        // 2..4 holds both of a's live logs. A set is compared because the order is not under test
        // here.
        assertEquals(setOf(a2.id, a3.id), repo.get(a.id, day(2), day(4)).first().map { it.id }.toSet())
        // getAll spans all members and lists b2 before a2.
        assertEquals(listOf(b2.id, a2.id), repo.getAll(day(2), day(3)).first().map { it.id })
    }

    @Test
    fun syncAllLastWriteWins() = runBlocking {
        val now = Clock.System.now()
        val later = now + 1.hours
        val earlier = now - 1.hours

        // A list of records: members
        val members = RealmMemberRepository(realm)
        val (a, b) = members.add(member("a"), member("b"))
        fun incoming(of: Member, name: String, at: Instant) =
            Member(of.id, of.createdOnUtc).apply { firstName = name; updatedOnUtc = at; isDeleted = true }
        val unknown = member("new")
        // An incoming record replaces the stored one only when its updatedOnUtc is newer. a's
        // copy, an hour after now, wins and brings the new name and isDeleted. b's copy, an hour
        // before, is ignored. unknown is new and gets inserted.
        members.syncAll(listOf(incoming(a, "newer", later), incoming(b, "older", earlier), unknown))
        assertNull(members.get(a.id).first())
        // The raw query still finds a with the synced name, so the synced deletion is a soft one.
        assertEquals("newer", realm.query<Member>().find().first { it.id == a.id }.firstName)
        assertEquals("b", members.get(b.id).first()?.firstName)
        assertEquals("new", members.get(unknown.id).first()?.firstName)

        // Pairs of a record and its member's id: transactions
        val transactions = RealmMemberTransactionRepository(realm)
        val t1 = MemberTransaction().apply { amount = 1 }.also { transactions.insert(a.id, it) }
        val t2 = MemberTransaction().apply { amount = 2 }.also { transactions.insert(a.id, it) }
        fun incoming(of: MemberTransaction, value: Long, at: Instant) = MemberTransaction(of.id, of.createdOnUtc)
            .apply { amount = value; updatedOnUtc = at; paidForDateOnUtc = of.paidForDateOnUtc }
        val t3 = MemberTransaction().apply { amount = 3; paidForDateOnUtc = t1.paidForDateOnUtc }
        // Each pair names b, yet only t1's newer copy takes effect, so t1's amount becomes 10
        // while t2 keeps 2 and t3 is added.
        transactions.syncAll(listOf(incoming(t1, 10, later) to b.id, incoming(t2, 20, earlier) to b.id, t3 to b.id))
        val stored = realm.query<MemberTransaction>().find().associate { it.id to it.amount }
        assertEquals(mapOf(t1.id to 10L, t2.id to 2L, t3.id to 3L), stored)
        val ofA = transactions.getAll(a.id, t1.paidForDateOnUtc, t2.paidForDateOnUtc).first().map { it.id }.toSet()
        // t1 is still a's after its winning copy arrived with b's id, so the id in the pair does
        // not move an existing transaction.
        assertEquals(setOf(t1.id, t2.id), ofA)
        // t3 was unknown, so it is inserted under b. It copies t1's paid date, so a one-day range
        // on that date finds it alone.
        assertEquals(listOf(t3.id), transactions.getAll(b.id, t1.paidForDateOnUtc, t1.paidForDateOnUtc).first().map { it.id })

        // Pairs of a record and its exclusive members' ids: hours to work
        val hours = RealmHoursToWorkRepository(realm)
        val h1 = HoursToWork().apply { title = "h1" }.also { hours.insert(it) }
        val h2 = HoursToWork().apply { title = "h2" }.also { hours.insert(it) }
        fun incoming(of: HoursToWork, name: String, at: Instant) =
            HoursToWork(of.id, of.createdOnUtc).apply { title = name; updatedOnUtc = at }
        val h3 = HoursToWork().apply { title = "h3" }
        // h1's newer copy renames it and comes with b; h2's older copy changes nothing; h3 is new
        // and comes with a and b.
        hours.syncAll(listOf(incoming(h1, "newer", later) to listOf(b.id), incoming(h2, "older", earlier) to listOf(b.id), h3 to listOf(a.id, b.id)))
        val byId = realm.query<HoursToWork>().find().associateBy { it.id }
        assertEquals(listOf("newer", "h2", "h3"), listOf(h1, h2, h3).map { byId.getValue(it.id).title })
        // Here the winning copy's member list is applied, so h1 ends with exactly b.
        assertEquals(listOf(b.id), byId.getValue(h1.id).exclusiveMembers.map { it.id })
        // h3's exclusive members keep the order they were given in.
        assertEquals(listOf(a.id, b.id), byId.getValue(h3.id).exclusiveMembers.map { it.id })
    }
}
