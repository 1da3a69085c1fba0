/*
 * Keeps per-member salary records in Realm, where each record belongs to a Member through its
 * salaries list and is soft-deleted with an isDeleted flag. Reads return Flows that emit again
 * whenever the matching results change, and writes run inside realm.write transactions.
 * updatedOnUtc serves as the sync timestamp: getAllToSync selects records changed within a time
 * window, and syncAll merges incoming records, keeping the newer copy or attaching unknown ones to
 * their member.
 */
package com.belrolor.talberel.data

import com.belrolor.talberel.data.utils.toRealmInstant
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmUUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import kotlin.uuid.Uuid

internal class RealmMemberSalaryRepository(private val realm: Realm) : MemberSalaryRepository {

    override fun get(memberId: Uuid, date: Instant): Flow<MemberSalary?> {
        // Matches salaries reached through a Member's salaries backlink whose range includes the
        // date at both ends, so a Jan 1 to Jan 31 range matches Jan 31 itself.
        val query = "isDeleted == false && " +
                "@links.Member.${Member::salaries.name}._id == $0 && " +
                "${MemberSalary::fromDateOnUtc.name} <= $1 && " +
                "${MemberSalary::_toDateOnUtc.name} >= $1"
        return realm
            .query<MemberSalary>(query, RealmUUID.from(memberId.toByteArray()), date.toRealmInstant())
            .asFlow()
            .map {
                // Of the salaries covering the date, the one starting latest wins
                it.list.sortedBy { it.fromDateOnUtc }.lastOrNull()
            }
    }

    override fun getAll(memberId: Uuid): Flow<List<MemberSalary>> {
        val query = "isDeleted == false && @links.Member.${Member::salaries.name}._id == $0"
        return realm
            .query<MemberSalary>(query, RealmUUID.from(memberId.toByteArray()))
            .asFlow()
            .map {
                it.list.sortedByDescending { it.createdOnUtc }
            }
    }

    override suspend fun insert(memberId: Uuid, memberSalary: MemberSalary) {
        realm.write {
            // first() throws when no member has this id, which aborts the whole write.
            this.query<Member>("_id == $0", RealmUUID.from(memberId.toByteArray()))
                .find()
                .first()
                .salaries.add(memberSalary)
        }
    }

    override suspend fun update(memberSalary: MemberSalary) {
        realm.write {
            // Stamping updatedOnUtc here matters because syncAll and getAllToSync compare this
            // timestamp.
            memberSalary.apply {
                updatedOnUtc = kotlinx.datetime.Clock.System.now()
            }
            copyToRealm(memberSalary, updatePolicy = UpdatePolicy.ALL)
        }
    }

    override suspend fun delete(memberSalary: MemberSalary) {
        realm.write {
            this.query<MemberSalary>("_id == $0 && isDeleted == false", RealmUUID.from(memberSalary.id.toByteArray()))
                .find()
                .first()
                .apply {
                    // The row is kept rather than removed, so getAllToSync, which does not filter
                    // on isDeleted, still reports the deletion.
                    isDeleted = true
                    updatedOnUtc = kotlinx.datetime.Clock.System.now()
                }
        }
    }

    override suspend fun syncAll(memberSalaries: List<Pair<MemberSalary, Uuid>>) = realm.write {
        for ((memberSalary, memberId) in memberSalaries) this.query<MemberSalary>(
            "_id = $0",
            RealmUUID.from(memberSalary.id.toByteArray())
        ).find().firstOrNull().also { result ->
            if (result != null) {
                // The incoming copy replaces the local one only when strictly newer; equal
                // timestamps keep the local record.
                if (memberSalary.updatedOnUtc > result.updatedOnUtc) copyToRealm(
                    memberSalary,
                    updatePolicy = UpdatePolicy.ALL
                )
            } else query<Member>("_id == $0", RealmUUID.from(memberId.toByteArray())).find().first().apply {
                salaries.add(memberSalary)
            }
        }
    }

    override suspend fun getAllToSync(
        fromDateTimeOnUtc: Instant,
        toDateTimeOnUtc: Instant
    ): Flow<RealmResults<MemberSalary>> {
        // The window excludes its start and includes its end, so adjacent windows sharing a
        // boundary never return the same change twice.
        val query = "$0 < ${MemberSalary::updatedOnUtc.name} " +
                "&& ${MemberSalary::updatedOnUtc.name} <= $1"
        return realm.query<MemberSalary>(
            query,
            fromDateTimeOnUtc.toRealmInstant(),
            toDateTimeOnUtc.toRealmInstant()
        ).asFlow().map {
            it.list
        }
    }
}
