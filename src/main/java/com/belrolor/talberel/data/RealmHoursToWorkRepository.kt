/*
 * Stores and reads HoursToWork records in a Realm database, with reads exposed as flows that emit
 * again whenever the matching results change. Normal reads skip rows flagged isDeleted, and delete
 * only sets that flag and updatedOnUtc, so the row stays stored. Every change runs inside
 * realm.write, where linked members are first swapped for their managed copies. syncAll and
 * getAllToSync exchange records by comparing and filtering on updatedOnUtc.
 */
package com.belrolor.talberel.data

import com.belrolor.talberel.data.utils.toRealmInstant
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmUUID
import java.time.DayOfWeek
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

class RealmHoursToWorkRepository(
    private val realm: Realm
) : HoursToWorkRepository {

    override fun get(dayOfWeek: DayOfWeek, date: Instant): Flow<HoursToWork?> {
        // Matches undeleted entries whose daysOfWeek equals the day's ordinal (MONDAY is 0, SUNDAY
        // 6) and whose inclusive from/to range contains the date; $1 serves both bounds.
        return realm.query<HoursToWork>(
            query = "isDeleted == false && daysOfWeek == \$0 && \$1 >= fromDateOnUtc && \$1 <= toDateOnUtc",
            dayOfWeek.ordinal,
            date.toRealmInstant()
        ).asFlow().let { GetHoursFlow(it) }
    }

    override suspend fun insert(hoursToWork: HoursToWork) {
        realm.write {
            // Each member is replaced by its current managed copy in this transaction; !! throws
            // and the write is abandoned when no current copy is found.
            hoursToWork.exclusiveMembers = hoursToWork.exclusiveMembers.map {
                findLatest(it)!!
            }
            copyToRealm(hoursToWork)
        }
    }

    override suspend fun update(hoursToWork: HoursToWork) {
        realm.write {
            hoursToWork.exclusiveMembers = hoursToWork.exclusiveMembers.map {
                findLatest(it)!!
            }
            // The timestamp is set before the upsert because syncAll and getAllToSync decide on
            // it; UpdatePolicy.ALL overwrites the row with the same primary key.
            hoursToWork.updatedOnUtc = Clock.System.now()
            copyToRealm(hoursToWork, UpdatePolicy.ALL)
        }
    }

    override suspend fun delete(hoursToWork: HoursToWork) {
        realm.write {
            // first() throws when no undeleted row has this id, so deleting the same entry twice
            // fails.
            val hoursToUpdate = query<HoursToWork>(
                query = "_id == \$0 && isDeleted == false",
                hoursToWork.id.toByteArray().let { RealmUUID.from(it) }
            ).find().first()
            // Soft delete: the row is kept and only flagged, and the new updatedOnUtc lets
            // getAllToSync pick it up.
            hoursToUpdate.isDeleted = true
            hoursToUpdate.updatedOnUtc = Clock.System.now()
        }
    }

    override fun getAll(
        fromDate: Instant,
        toDate: Instant,
    ): Flow<List<HoursToWork>> {
        // Overlap test, with $1 as toDate and $0 as fromDate: a range from day 1 to day 10
        // overlaps a window from day 5 to day 20.
        return realm.query<HoursToWork>(
            query = "isDeleted == false && fromDateOnUtc <= \$1 && toDateOnUtc >= \$0",
            fromDate.toRealmInstant(),
            toDate.toRealmInstant()
        ).asFlow().let { GetAllFlow(it) }
    }

    override fun getAll(): Flow<List<HoursToWork>> {
        // ToDo: Sort on query not on runtime
        return realm.query<HoursToWork>(
            query = "isDeleted == false"
        ).asFlow().let { GetAllSortedFlow(it) }
    }

    override suspend fun syncAll(hoursToWorks: List<Pair<HoursToWork, List<Uuid>>>) {
        realm.write {
            // All referenced member ids are collected, de-duplicated and loaded with one IN query,
            // then each entry's ids are resolved against that list.
            val members = hoursToWorks
                .flatMap { (_, memberUuids) -> memberUuids }.distinct()
                .map { RealmUUID.from(it.toByteArray()) }
                .let {
                    query<Member>(
                        query = "_id IN \$0",
                        it
                    ).find().toRealmList()
                }
            hoursToWorks.forEach { (hoursToWork, memberUuids) ->
                hoursToWork.exclusiveMembers = memberUuids.map { uuid ->
                    members.firstOrNull { it.id == uuid }!!
                }
                // This lookup ignores isDeleted, so soft-deleted rows are compared and can be
                // overwritten as well.
                val existing = query<HoursToWork>(
                    query = "_id == \$0",
                    hoursToWork.id.toByteArray().let { RealmUUID.from(it) }
                ).find().firstOrNull()
                if (existing != null) {
                    // The incoming entry replaces the stored one only when strictly newer; with
                    // both stamped 10:00 the stored row stays unchanged.
                    if (hoursToWork.updatedOnUtc > existing.updatedOnUtc)
                        copyToRealm(hoursToWork, UpdatePolicy.ALL)
                } else copyToRealm(hoursToWork)
            }
        }
    }

    override suspend fun getAllToSync(
        fromDateTimeOnUtc: Instant,
        toDateTimeOnUtc: Instant,
    ): Flow<List<HoursToWork>> {
        // Selects rows changed in the window that excludes the start and includes the end, deleted
        // rows included, so deletions are synced too.
        return realm.query<HoursToWork>(
            query = "\$0 < updatedOnUtc && updatedOnUtc <= \$1",
            fromDateTimeOnUtc.toRealmInstant(),
            toDateTimeOnUtc.toRealmInstant()
        )
            .asFlow()
            .let { SyncFlow(it) }
    }
}
