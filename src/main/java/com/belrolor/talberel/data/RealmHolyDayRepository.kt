/*
 * Keeps holy days in Realm and deletes them softly by flipping an isDeleted flag instead of
 * removing records. Toggling adds a record for an unseen date or flips the flag and stamps
 * updatedOnUtc. Two live flows read records by date range or by update time, and syncAll merges
 * incoming records by comparing updatedOnUtc.
 */
package com.belrolor.talberel.data

import com.belrolor.talberel.data.utils.toRealmInstant
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.types.RealmUUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

class RealmHolyDayRepository(private val realm: Realm) : HolyDayRepository {
    override suspend fun toggle(date: Instant) {
        realm.write {
            // Matching is on the exact instant, so an instant differing by any amount gets its own
            // record.
            val holyDay = query<HolyDay>("dateOnUtc == $0", date.toRealmInstant()).find().firstOrNull()
            if (holyDay == null) {
                copyToRealm(HolyDay().apply { dateOnUtc = date })
            } else {
                // Bumping updatedOnUtc brings the change into getAllToSync windows and lets this
                // copy win in syncAll against older ones.
                holyDay.updatedOnUtc = Clock.System.now()
                holyDay.isDeleted = !holyDay.isDeleted
            }
        }
    }

    override fun getAll(fromDate: Instant, toDate: Instant): Flow<List<HolyDay>> {
        // Both bounds are inclusive, and the list is ordered by creation time, newest first, not
        // by date.
        return realm.query<HolyDay>(
            "dateOnUtc >= $0 && dateOnUtc <= $1 && isDeleted == false",
            fromDate.toRealmInstant(),
            toDate.toRealmInstant()
        ).asFlow().map { resultsChange ->
            resultsChange.list.sortedByDescending { it.createdOnUtc }
        }
    }

    override suspend fun syncAll(holyDays: List<HolyDay>) {
        realm.write {
            holyDays.forEach { holyDay ->
                val existing = query<HolyDay>(
                    "_id == $0",
                    holyDay.id.toByteArray().let { RealmUUID.from(it) }
                ).find().firstOrNull()
                if (existing != null) {
                    // Only overwrite the stored record when the incoming one is newer
                    if (holyDay.updatedOnUtc > existing.updatedOnUtc) {
                        // On equal timestamps the stored copy is kept.
                        copyToRealm(holyDay, updatePolicy = UpdatePolicy.ALL)
                    }
                } else {
                    copyToRealm(holyDay)
                }
            }
        }
    }

    override fun getAllToSync(
        fromDateTimeOnUtc: Instant,
        toDateTimeOnUtc: Instant
    ): Flow<List<HolyDay>> {
        // The lower bound is exclusive, so windows like (t0,t1] then (t1,t2] never return a record
        // twice. Soft-deleted records are included.
        return realm.query<HolyDay>(
            "$0 < updatedOnUtc && updatedOnUtc <= $1",
            fromDateTimeOnUtc.toRealmInstant(),
            toDateTimeOnUtc.toRealmInstant(),
        ).asFlow().map{ it.list}
    }
}
