/*
 * Keeps the local repositories and the server at SYNC_URL in step: it pulls remote changes into
 * the repositories and pushes local changes back. The file also holds the mappers between stored
 * entities and their transfer objects. SyncService runs one background loop on its own IO scope.
 * sync() queues a timestamp on a channel, and the loop runs fetch, then send only if fetch
 * succeeded, then records the sync time and adjusts the recorded synced ranges in
 * finalizeYearSync. Progress is published as SyncStatus values through a replaying shared flow,
 * while fetchTheYear pulls one whole year on demand and records it as a synced duration. The
 * mappers turn ids into strings and enums into ordinals, and back again.
 */
package com.belrolor.talberel.services

import com.belrolor.talberel.HttpClient
import com.belrolor.talberel.data.HolyDay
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
import com.belrolor.talberel.data.SyncInfoRepository
import com.belrolor.talberel.data.SyncedDuration
import com.belrolor.talberel.utils.SYNC_URL
import com.belrolor.talberel.utils.getFirstDayOfYear
import com.belrolor.talberel.utils.getLastDayOfYear
import com.belrolor.talberel.utils.getYear
import com.belrolor.talberel.utils.jalaliToGregorian
import com.belrolor.talberel.utils.now
import com.belrolor.talberel.utils.toInstant
import com.belrolor.talberel.utils.toInstantEndingOfDay
import io.ktor.client.call.body
import io.ktor.http.HttpStatusCode
import java.time.DayOfWeek
import java.util.concurrent.CancellationException
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/**
 * Coordinates the repositories and the HTTP client; each repository is read for outgoing changes
 * and written with incoming ones through syncAll.
 */
class SyncService(
    private val memberRepository: MemberRepository,
    private val memberDailyLogRepository: MemberDailyLogRepository,
    private val memberSalaryRepository: MemberSalaryRepository,
    private val memberTransactionRepository: MemberTransactionRepository,
    private val memberLeaveRepository: MemberLeaveRepository,
    private val holyDayRepository: HolyDayRepository,
    private val hoursToWorkRepository: HoursToWorkRepository,
    private val syncInfoRepository: SyncInfoRepository,
    private val identityRepository: IdentityRepository,
    private val client: HttpClient
) {
    /**
     * The SupervisorJob keeps the scope alive if a child coroutine fails, and IO dispatching suits
     * the blocking network and storage calls the loop makes.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Holds up to 20 pending requests; once full, sync() suspends until the loop takes one.
     */
    private val syncRequestChannel = Channel<Instant>(20)

    /**
     * Start time of the most recent sync the loop began, used to drop stale queued requests; it
     * starts at construction time, so any request stamped later passes the first check.
     */
    private var lastSyncDateTime: Instant = Clock.System.now()

    /**
     * replay = 1 gives a new collector the latest status at once, and DROP_OLDEST means emit never
     * suspends, so the loop cannot stall on slow collectors.
     */
    private val _status = MutableSharedFlow<SyncStatus>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val status = _status.asSharedFlow()
    fun getStatus() = status

    /**
     * The loop handles one request at a time, so syncs never overlap. Example: requests stamped 10
     * and 11 wait while a sync runs; the one stamped 10 is taken at time 12 and sets
     * lastSyncDateTime to 12, then the one stamped 11 is older and skipped.
     */
    init {
        scope.launch {
            while (true) {
                val nextPendingSyncRequestDateTimeOnUtc = syncRequestChannel.receive()
                // requests older than the last started sync are dropped
                if (nextPendingSyncRequestDateTimeOnUtc >= lastSyncDateTime) {
                    // Set before fetch and send so that requests queued before this point are
                    // dropped, and reused as the upper bound of what send pushes.
                    lastSyncDateTime = Clock.System.now()

                    _status.emit(SyncStatus.Processing)

                    try {
                        val fetched = fetch(lastSyncDateTime)
                        // Pushing waits on a successful fetch, so local changes are sent only
                        // after remote ones have been saved locally.
                        val pushed = if (fetched) send(lastSyncDateTime) else false
                        val succeeded = fetched && pushed
                        if (succeeded) {
                            // Stored only when both directions succeeded; after a failure the
                            // previous value stays, and the next send covers the same changes
                            // again.
                            syncInfoRepository.save(lastSyncDateTime)

                            _status.emit(SyncStatus.Successful)

                            // Runs after the save so it reads the just-stored last sync time.
                            finalizeYearSync()
                        } else {
                            _status.emit(SyncStatus.Failure)
                        }
                    } catch (e: CancellationException) { throw e } catch (e: Exception) {
                        _status.emit(SyncStatus.Failure)
                    }

                    // Spaces processed syncs at least one second apart; skipped stale requests do
                    // not wait.
                    delay(1000)
                }
            }
        }
    }

    /**
     * Enqueues a request stamped with the current time; it may suspend while the channel is full.
     */
    suspend fun sync() {
        // nothing to sync when no user name is set
        if ((identityRepository.get().firstOrNull()?.userName ?: "").isNullOrBlank()) return

        syncRequestChannel.send(Clock.System.now())
    }

    /**
     * Pulls every record of the given year from the server unless a stored synced duration already
     * covers it; returns true on success or when already covered, false on a non-OK reply or any
     * error.
     */
    suspend fun fetchTheYear(year: Int): Boolean {
        return try {
            // The year number is a Jalali year, and its first day (month 1, day 1) is converted to
            // a Gregorian date for the request bounds.
            val firstDayOfYear = jalaliToGregorian(
                jy = year,
                jm = 1,
                jd = 1
            )
            val yearStart = LocalDate(
                firstDayOfYear.year,
                firstDayOfYear.month,
                firstDayOfYear.day
            ).toInstant()
            // The upper bound is the end of the last day that getLastDayOfYear reports for that
            // same start date.
            val yearEnd = LocalDate(
                firstDayOfYear.year,
                firstDayOfYear.month,
                firstDayOfYear.day
            ).getLastDayOfYear().toInstantEndingOfDay()

            val syncInfo = syncInfoRepository.get().first()

            // if the whole year of the passed year included in synced data - don't get and save them again
            val isFullyIncluded = syncInfo.syncedDurations.any { it.from <= yearStart && it.to >= yearEnd }
            if (isFullyIncluded) return true

            val response = client.tokenizedGet(
                SYNC_URL,
                listOf(
                    "fromDateOnUtc" to yearStart.toString(),
                    "toDateOnUtc" to yearEnd.toString()
                )
            )
            if (response.status == HttpStatusCode.OK) {
                val syncResponse = response.body<SyncResponseFetchData>()
                saveNewData(syncResponse)

                // Recorded only after the data was saved, so a failed save leaves the year
                // fetchable again.
                syncInfoRepository.addDuration(
                    SyncedDuration(
                        from = yearStart,
                        to = yearEnd
                    )
                )
                true
            } else {
                false
            }
        } catch (e: CancellationException) { throw e } catch(e: Exception) { false }
    }

    /**
     * Runs after each successful sync. When the last sync falls in a later year than the first
     * one, it records the first year's remaining span as synced and moves the recorded start to
     * the last sync's year. Example: first sync in year Y and last sync in Y+1 with no duration
     * starting in Y gives a new duration from the first sync instant to the end of Y, then the
     * start is saved as the first day of Y+1.
     */
    private suspend fun finalizeYearSync() {
        // if last sync year is ahead of first sync and if synced durations doesn't include full range of last sync year, fill the gap.
        val syncInfo = syncInfoRepository.get().first()
        val firstSyncYear = syncInfo.syncedFromDateTimeOnUtc
            ?.toLocalDateTime(TimeZone.currentSystemDefault())
            ?.date
            ?.getYear()
        // Years are taken in the device's current time zone, so near a year boundary the result
        // depends on that zone.
        val lastSyncYear = syncInfo.lastSyncDateTimeOnUtc
            ?.toLocalDateTime(TimeZone.currentSystemDefault())
            ?.date
            ?.getYear()

        if (firstSyncYear != null && lastSyncYear != null) {
            if (lastSyncYear > firstSyncYear) {
                val includedFirstSyncYear = syncInfo.syncedDurations.any { synced ->
                    synced.from.toLocalDateTime(TimeZone.currentSystemDefault()).date.getYear() == firstSyncYear
                }
                if (!includedFirstSyncYear) {
                    // Safe to unwrap here because firstSyncYear was non-null, which needs this
                    // value.
                    val syncedFrom = syncInfo.syncedFromDateTimeOnUtc!!
                    syncInfoRepository.addDuration(
                        SyncedDuration(
                            from = syncedFrom,
                            to = syncedFrom
                                .toLocalDateTime(TimeZone.currentSystemDefault())
                                .date
                                .getLastDayOfYear()
                                .toInstantEndingOfDay()
                        )
                    )
                }

                // Passes the last sync instant together with the first day of its year, so the
                // next year change is measured from this year.
                syncInfoRepository.save(
                    syncInfo.lastSyncDateTimeOnUtc!!,
                    syncInfo.lastSyncDateTimeOnUtc!!
                        .toLocalDateTime(TimeZone.currentSystemDefault())
                        .date
                        .getFirstDayOfYear()
                        .toInstant()
                )
            }
        }
    }

    /**
     * Downloads changes and saves them locally, returning true only on an OK reply whose data was
     * saved.
     */
    private suspend fun fetch(
        syncRequestDateTimeOnUtc: Instant
    ): Boolean {
        return try {
            val syncInfo = syncInfoRepository.get().first()
            // A full sync happens when nothing was synced before, or when the last sync is at
            // least 730 days away in either direction, since absoluteValue ignores the sign.
            val isFullSync =
                syncInfo.lastSyncDateTimeOnUtc == null
                    || syncInfo.lastSyncDateTimeOnUtc!!
                .minus(Clock.System.now())
                .absoluteValue
                .inWholeDays >= 365 * 2

            // Assigned only in the full-sync branch and read only when isFullSync is true, so it
            // is never read unset.
            lateinit var fullSyncFrom: Instant

            val response =
                if (isFullSync) {
                    now().let {
                        // A full sync starts at the first day of the current year rather than all
                        // history; older years come later through fetchTheYear.
                        fullSyncFrom = it.date.getFirstDayOfYear().toInstant()
                    }

                    client.tokenizedGet(
                        SYNC_URL,
                        listOf(
                            "fromDateOnUtc" to fullSyncFrom.toString(),
                            "toDateOnUtc" to Clock.System.now().plus(
                                10, DateTimeUnit.CENTURY,
                                TimeZone.UTC
                            ).toString()
                        )
                    )
                } else {
                    // An incremental sync sends only the last sync time and leaves the server to
                    // pick the changes after it.
                    client.tokenizedGet(
                        SYNC_URL,
                        listOf("lastSyncAtUtc" to syncInfo.lastSyncDateTimeOnUtc.toString())
                    )
                }

            if (response.status == HttpStatusCode.OK) {
                val syncResponse = response.body<SyncResponseFetchData>()
                saveNewData(syncResponse)

                if (isFullSync) {
                    // Records where full-sync coverage begins, which finalizeYearSync later reads
                    // as the first sync instant.
                    syncInfoRepository.save(syncedFromDateTimeOnUtc = fullSyncFrom)
                }
                true
            } else {
                false
            }
        } catch (e: CancellationException) { throw e } catch(e: Exception) { false }
    }

    /**
     * Collects local changes made between the last sync and this sync's start and posts them in
     * one request; true only for an OK reply.
     */
    private suspend fun send(syncRequestDateTimeOnUtc: Instant): Boolean {
        return try {
            val syncInfo = syncInfoRepository.get().first()

            val fromDateTimeOnUtc =
                syncInfo.lastSyncDateTimeOnUtc ?: Instant.fromEpochMilliseconds(1)
            val toDateTimeOnUtc = syncRequestDateTimeOnUtc

            // Each list is the first value of the repository's flow; if a flow ends without
            // emitting, that field is sent as null.
            val newSyncedHolyDays = holyDayRepository.getAllToSync(
                fromDateTimeOnUtc = fromDateTimeOnUtc,
                toDateTimeOnUtc = toDateTimeOnUtc
            )
                .firstOrNull()
                ?.map { it.toDto() }

            val newSyncedHoursToWorks = hoursToWorkRepository.getAllToSync(
                fromDateTimeOnUtc = fromDateTimeOnUtc,
                toDateTimeOnUtc = toDateTimeOnUtc
            )
                .firstOrNull()
                ?.map { it.toDto() }

            val newSyncedMembers = memberRepository.getAllToSync(
                fromDateTimeOnUtc = fromDateTimeOnUtc,
                toDateTimeOnUtc = toDateTimeOnUtc
            )
                .firstOrNull()
                ?.map { it.toDto() }

            val newSyncedMemberDailyLogs = memberDailyLogRepository.getAllToSync(
                fromDateTimeOnUtc = fromDateTimeOnUtc,
                toDateTimeOnUtc = toDateTimeOnUtc
            )
                .firstOrNull()
                ?.map { it.toDto() }

            val newSyncedMemberSalaries = memberSalaryRepository.getAllToSync(
                fromDateTimeOnUtc = fromDateTimeOnUtc,
                toDateTimeOnUtc = toDateTimeOnUtc
            )
                .firstOrNull()
                ?.map { it.toDto() }

            val newSyncedMemberTransactions = memberTransactionRepository.getAllToSync(
                fromDateTimeOnUtc = fromDateTimeOnUtc,
                toDateTimeOnUtc = toDateTimeOnUtc
            )
                .firstOrNull()
                ?.map { it.toDto() }

            val newSyncedMemberLeaves = memberLeaveRepository.getAllToSync(
                fromDateTimeOnUtc = fromDateTimeOnUtc,
                toDateTimeOnUtc = toDateTimeOnUtc
            )
                .firstOrNull()
                ?.map { it.toDto() }

            val response = client.tokenizedPost(
                SYNC_URL,
                body = SyncRequestSendData(
                    syncRequestOnUtc = toDateTimeOnUtc,
                    holyDays = newSyncedHolyDays,
                    hoursToWorks = newSyncedHoursToWorks,
                    members = newSyncedMembers,
                    memberDailyLogs = newSyncedMemberDailyLogs,
                    memberSalaries = newSyncedMemberSalaries,
                    memberTransactions = newSyncedMemberTransactions,
                    memberLeaves = newSyncedMemberLeaves
                )
            )
            response.status == HttpStatusCode.OK
        } catch (e: CancellationException) { throw e } catch (e: Exception) { false }
    }

    /**
     * Members are saved before their logs, salaries, transactions and leaves, which are passed
     * paired with their member's parsed id. Hours to work get a list of member ids. A malformed id
     * makes Uuid.parse throw; the callers catch this and report false.
     */
    private suspend fun saveNewData(syncResponse: SyncResponseFetchData) {
        memberRepository.syncAll(syncResponse.members.map { it.toMember() })
        memberDailyLogRepository.syncAll(
            syncResponse.memberDailyLogs.map { it.toMemberDailyLog() to Uuid.parse(it.memberId) }
        )
        memberSalaryRepository.syncAll(syncResponse.memberSalaries.map { it.toMemberSalary() to Uuid.parse(it.memberId) })
        memberTransactionRepository.syncAll(syncResponse.memberTransactions.map { it.toMemberTransaction() to Uuid.parse(it.memberId) })
        memberLeaveRepository.syncAll(syncResponse.memberLeaves.map { it.toMemberLeave() to Uuid.parse(it.memberId) })
        holyDayRepository.syncAll(syncResponse.holyDays.map { it.toHolyDay() })
        hoursToWorkRepository.syncAll(syncResponse.hoursToWorks.map { it.toHoursToWork() to it.membersId.map { uuid -> Uuid.parse(uuid) }
        })
    }
}

/**
 * Only id and creation time go through the constructor; the remaining fields are set afterward in
 * apply.
 */
fun HolyDayDto.toHolyDay() = HolyDay(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    updatedOnUtc = updatedDateOnUtc
    // The this@ label picks the DTO's field; a plain name inside apply would resolve to the
    // entity's own property and assign it to itself.
    isDeleted = this@toHolyDay.isDeleted
    dateOnUtc = this@toHolyDay.dateOnUtc
}

/**
 * String ids and renamed time fields (createdOnUtc becomes createdDateOnUtc) give the transfer
 * form.
 */
fun HolyDay.toDto() = HolyDayDto(
    id = id.toString(),
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    dateOnUtc = dateOnUtc,
)

fun HoursToWorkDto.toHoursToWork() = HoursToWork(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    title = this@toHoursToWork.title
    updatedOnUtc = updatedDateOnUtc
    isDeleted = this@toHoursToWork.isDeleted
    fromTime = this@toHoursToWork.fromTime
    toTime = this@toHoursToWork.toTime
    // Days arrive as ordinals of java.time.DayOfWeek, where 0 is MONDAY and 6 is SUNDAY; an
    // ordinal outside 0..6 throws.
    daysOfWeek = this@toHoursToWork.daysOfWeek.map { DayOfWeek.entries[it] }
    fromDateOnUtc = this@toHoursToWork.fromDateOnUtc
    toDateOnUtc = this@toHoursToWork.toDateOnUtc
}

/**
 * membersId lists the ids of exclusiveMembers, which saveNewData parses back into the paired
 * member ids.
 */
fun HoursToWork.toDto() = HoursToWorkDto(
    id = id.toString(),
    title = title,
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    fromTime = fromTime,
    toTime = toTime,
    daysOfWeek = daysOfWeek.map { it.ordinal },
    fromDateOnUtc = fromDateOnUtc,
    toDateOnUtc = toDateOnUtc,
    membersId = exclusiveMembers.map { it.id.toString() },
)

fun MemberDailyLogDto.toMemberDailyLog() = MemberDailyLog(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    updatedOnUtc = updatedDateOnUtc
    isDeleted = this@toMemberDailyLog.isDeleted
    enterDateTimeOnUtc = this@toMemberDailyLog.enterDateTimeOnUtc
    exitDateTimeOnUtc = this@toMemberDailyLog.exitDateTimeOnUtc
}

/**
 * The member link is read from the first entry of member, the only one sent.
 */
fun MemberDailyLog.toDto() = MemberDailyLogDto(
    id = id.toString(),
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    memberId = member.firstOrNull()?.id.toString(),
    enterDateTimeOnUtc = enterDateTimeOnUtc,
    exitDateTimeOnUtc = exitDateTimeOnUtc,
)

fun MemberDto.toMember() = Member(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    updatedOnUtc = updatedDateOnUtc
    isDeleted = this@toMember.isDeleted
    firstName = this@toMember.firstName
    lastName = this@toMember.lastName
    membershipDateOnUtc = this@toMember.membershipDateOnUtc
    exitDateOnUtc = this@toMember.exitDateOnUtc
}

/**
 * Sends the entity's fields unchanged apart from the id turned into a string.
 */
fun Member.toDto() = MemberDto(
    id = id.toString(),
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    firstName = firstName,
    lastName = lastName,
    membershipDateOnUtc = membershipDateOnUtc,
    exitDateOnUtc = exitDateOnUtc,
)

fun MemberSalaryDto.toMemberSalary() = MemberSalary(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    updatedOnUtc = updatedDateOnUtc
    isDeleted = this@toMemberSalary.isDeleted
    amount = this@toMemberSalary.amount
    fromDateOnUtc = this@toMemberSalary.fromDateOnUtc
    toDateOnUtc = this@toMemberSalary.toDateOnUtc
}

fun MemberSalary.toDto() = MemberSalaryDto(
    id = id.toString(),
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    memberId = member.firstOrNull()?.id.toString(),
    amount = amount,
    fromDateOnUtc = fromDateOnUtc,
    toDateOnUtc = toDateOnUtc,
)

fun MemberTransactionDto.toMemberTransaction() = MemberTransaction(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    updatedOnUtc = updatedDateOnUtc
    isDeleted = this@toMemberTransaction.isDeleted
    amount = this@toMemberTransaction.amount
    doneAtDateTimeOnUtc = this@toMemberTransaction.doneAtDateTimeOnUtc
    paidForDateOnUtc = this@toMemberTransaction.paidForDateOnUtc
    transactionCode = this@toMemberTransaction.transactionCode
}

fun MemberTransaction.toDto() = MemberTransactionDto(
    id = id.toString(),
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    memberId = member.firstOrNull()?.id.toString(),
    amount = amount,
    doneAtDateTimeOnUtc = doneAtDateTimeOnUtc,
    paidForDateOnUtc = paidForDateOnUtc,
    transactionCode = transactionCode,
)

fun MemberLeaveDto.toMemberLeave() = MemberLeave(
    id = Uuid.parse(id),
    createdOnUtc = createdDateOnUtc,
).apply {
    updatedOnUtc = updatedDateOnUtc
    isDeleted = this@toMemberLeave.isDeleted
    title = this@toMemberLeave.title
    // The wire value is an index into MemberLeaveType.entries, so reordering that enum changes
    // what stored numbers mean.
    leaveType = MemberLeaveType.entries[this@toMemberLeave.leaveType]
    // The transfer object's date fields feed the entity's date-time fields, and toDto maps them
    // back the same way.
    fromDateTimeOnUtc = this@toMemberLeave.fromDateOnUtc
    toDateTimeOnUtc = this@toMemberLeave.toDateOnUtc
}

/**
 * leaveType is sent as its ordinal, matching the index lookup in toMemberLeave.
 */
fun MemberLeave.toDto() = MemberLeaveDto(
    id = id.toString(),
    createdDateOnUtc = createdOnUtc,
    updatedDateOnUtc = updatedOnUtc,
    isDeleted = isDeleted,
    memberId = member.firstOrNull()?.id.toString(),
    title = title,
    leaveType = leaveType.ordinal,
    fromDateOnUtc = fromDateTimeOnUtc,
    toDateOnUtc = toDateTimeOnUtc,
)
