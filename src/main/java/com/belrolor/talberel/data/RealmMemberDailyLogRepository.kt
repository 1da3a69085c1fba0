/*
 * Keeps member daily logs in Realm: reads are Realm queries whose change streams are wrapped by
 * the flow adapters, and writes run inside realm.write transactions. New logs are attached to
 * their Member's dailyLogs list, deletion only sets isDeleted, and update and delete refresh
 * updatedOnUtc, which the getAllToSync windows and the syncAll merge depend on.
 */
package com.belrolor.talberel.data

import com.belrolor.talberel.data.utils.toRealmInstant
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.types.RealmUUID
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.uuid.Uuid

class RealmMemberDailyLogRepository(private val realm: Realm) : MemberDailyLogRepository {
    /**
     * Matches non-deleted logs of this member whose whole stay lies inside the range: with
     * fromDate 09:00, a log entered at 08:00 is left out even if it exits at 10:00; lists arrive
     * unsorted.
     */
    override fun get(
        memberId: Uuid,
        fromDate: Instant,
        toDate: Instant
    ): Flow<List<MemberDailyLog>> {
        // Logs are matched to their member through the Member.dailyLogs backlink
        val changes = realm.query<MemberDailyLog>(
            query = "isDeleted == false && @links.Member.dailyLogs._id == $0 && enterDateTimeOnUtc >= $1 && exitDateTimeOnUtc <= $2",
            RealmUUID.from(memberId.toByteArray()),
            fromDate.toRealmInstant(),
            toDate.toRealmInstant()
        ).asFlow()
        return GetDailyLogsFlow(changes)
    }

    /**
     * Same range rule as get but across every member, with lists sorted newest created first.
     */
    override fun getAll(fromDate: Instant, toDate: Instant): Flow<List<MemberDailyLog>> {
        val changes = realm.query<MemberDailyLog>(
            query = "isDeleted == false && enterDateTimeOnUtc >= $0 && exitDateTimeOnUtc <= $1",
            fromDate.toRealmInstant(),
            toDate.toRealmInstant()
        ).asFlow()
        return GetAllDailyLogsFlow(changes)
    }

    override suspend fun insert(
        memberId: Uuid,
        memberDailyLog: MemberDailyLog
    ) {
        realm.write {
            val member = this.query<Member>(
                query = "_id == $0",
                RealmUUID.from(memberId.toByteArray())
            )
                .find().first()
            member.dailyLogs.add(memberDailyLog)
        }
    }

    override suspend fun update(memberDailyLog: MemberDailyLog) {
        realm.write {
            // A fresh updatedOnUtc puts the edit in later getAllToSync windows and lets it win
            // syncAll's newer-version check.
            memberDailyLog.updatedOnUtc = Clock.System.now()
            copyToRealm(instance = memberDailyLog, updatePolicy = UpdatePolicy.ALL)
        }
    }

    override suspend fun delete(memberDailyLog: MemberDailyLog) {
        realm.write {
            // The match excludes already deleted logs, so deleting the same log twice throws from
            // first().
            val targetLog = this.query<MemberDailyLog>(
                query = "_id == $0 && isDeleted == false",
                RealmUUID.from(memberDailyLog.id.toByteArray())
            )
                .find().first()
            // Soft delete: the log is only flagged, not removed
            targetLog.apply {
                isDeleted = true
                updatedOnUtc = Clock.System.now()
            }
        }
    }

    /**
     * Merges remote logs paired with member ids in one transaction: a stored log is overwritten
     * only when the incoming updatedOnUtc is strictly later, e.g. 10:05 over 10:00 but not 10:00
     * over 10:00; unknown ids join their member's dailyLogs.
     */
    override suspend fun syncAll(memberDailyLogs: List<Pair<MemberDailyLog, Uuid>>) {
        realm.write {
            memberDailyLogs.forEach { pair ->
                val memberDailyLog = pair.first
                val memberId = pair.second
                val result = query<MemberDailyLog>(
                    query = "_id = $0",
                    RealmUUID.from(memberDailyLog.id.toByteArray())
                ).find().firstOrNull()

                if (result != null) {
                    // Existing logs are only overwritten by a newer version
                    if (memberDailyLog.updatedOnUtc > result.updatedOnUtc) {
                        copyToRealm(instance = memberDailyLog, updatePolicy = UpdatePolicy.ALL)
                    }
                } else {
                    query<Member>(
                        query = "_id == $0",
                        RealmUUID.from(memberId.toByteArray())
                    ).find().first().dailyLogs.add(memberDailyLog)
                }
            }
        }
    }

    override suspend fun getAllToSync(
        fromDateTimeOnUtc: Instant,
        toDateTimeOnUtc: Instant
    ): Flow<List<MemberDailyLog>> {
        // The window is open at the start and closed at the end, so back-to-back windows sharing a
        // boundary never return the same log twice; soft-deleted logs are included.
        val changes = realm.query<MemberDailyLog>(
            query = "$0 < updatedOnUtc && updatedOnUtc <= $1",
            fromDateTimeOnUtc.toRealmInstant(),
            toDateTimeOnUtc.toRealmInstant()
        ).asFlow()
        return GetAllToSyncFlow(changes)
    }
}
