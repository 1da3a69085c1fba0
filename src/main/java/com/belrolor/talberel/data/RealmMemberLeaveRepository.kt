/*
 * Stores member leave records in Realm and exposes them as flows that emit again whenever matching
 * objects change. Leaves are reached through a member's leaves list, so inserts attach a leave to
 * a member and the per-member queries follow that backlink. Deletion is soft: the read queries
 * skip rows with isDeleted set, while the two sync methods have no such filter, so soft-deleted
 * rows are exported and merged too. getAllToSync picks rows changed within a time window, and
 * syncAll applies incoming rows, keeping whichever copy has the later updatedOnUtc.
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
import kotlin.uuid.Uuid

class RealmMemberLeaveRepository(private val realm: Realm) : MemberLeaveRepository {
    override fun get(id: Uuid): Flow<MemberLeave?> {
        return realm.query<MemberLeave>("_id == $0 && isDeleted == false", RealmUUID.from(id.toByteArray()))
            .asFlow()
            .map {
                it.list.firstOrNull()
            }
    }

    override suspend fun insert(memberId: Uuid, memberLeave: MemberLeave) {
        realm.write {
            // first() throws if no member has this id, which aborts the whole write transaction.
            val member = query<Member>(
                "_id == $0",
                RealmUUID.from(memberId.toByteArray())
            ).find().first()
            member.leaves.add(memberLeave)
        }
    }

    override suspend fun update(memberLeave: MemberLeave) {
        realm.write {
            // The timestamp is set before the upsert so syncAll on another device sees this copy
            // as newer; UpdatePolicy.ALL overwrites every field of the stored object.
            memberLeave.updatedOnUtc = Clock.System.now()
            copyToRealm(memberLeave, UpdatePolicy.ALL)
        }
    }

    override suspend fun delete(memberLeave: MemberLeave) {
        realm.write {
            val query = query<MemberLeave>(
                "_id == $0 && isDeleted == false",
                RealmUUID.from(memberLeave.id.toByteArray())
            )
            // first() throws when the leave is missing or already soft-deleted, so a second delete
            // of the same leave fails.
            val item = query.find().first()
            item.isDeleted = true
            item.updatedOnUtc = Clock.System.now()
        }
    }

    override fun getAll(memberId: Uuid): Flow<List<MemberLeave>> {
        return realm.query<MemberLeave>(
            "@links.Member.leaves._id == $0 && isDeleted == false",
            RealmUUID.from(memberId.toByteArray())
        )
            .asFlow()
            .map {
                // Newest leave first, by start time.
                it.list.sortedByDescending { item ->
                    item.fromDateTimeOnUtc
                }
            }
    }

    override fun getAll(
        memberId: Uuid,
        fromDateTimeOnUtc: Instant,
        toDateTimeOnUtc: Instant
    ): Flow<List<MemberLeave>> {
        return realm.query<MemberLeave>(
            "@links.Member.leaves._id == $0 && isDeleted == false && fromDateTimeOnUtc <= $2 && toDateTimeOnUtc >= $1",
            RealmUUID.from(memberId.toByteArray()),
            fromDateTimeOnUtc.toRealmInstant(),
            toDateTimeOnUtc.toRealmInstant()
        )
            .asFlow()
            .map {
                it.list.sortedBy { item ->
                    item.fromDateTimeOnUtc
                }
            }
    }

    override suspend fun syncAll(memberLeaves: List<Pair<MemberLeave, Uuid>>) {
        realm.write {
            memberLeaves.forEach { (memberLeave, memberId) ->
                val item = query<MemberLeave>(
                    "_id == $0",
                    RealmUUID.from(memberLeave.id.toByteArray())
                )
                    .find().firstOrNull()

                if (item != null) {
                    // Last writer wins; when the timestamps are equal the local copy is kept.
                    if (memberLeave.updatedOnUtc > item.updatedOnUtc) {
                        copyToRealm(memberLeave, UpdatePolicy.ALL)
                    }
                } else {
                    // An unknown leave is attached to its member; a missing member throws and
                    // rolls back every pair in this call.
                    val member = query<Member>(
                        "_id == $0",
                        RealmUUID.from(memberId.toByteArray())
                    ).find().first()
                    member.leaves.add(memberLeave)
                }
            }
        }
    }

    override suspend fun getAllToSync(
        fromDateTimeOnUtc: Instant,
        toDateTimeOnUtc: Instant
    ): Flow<List<MemberLeave>> {
        return realm.query<MemberLeave>(
            "$0 < updatedOnUtc && updatedOnUtc <= $1",
            fromDateTimeOnUtc.toRealmInstant(),
            toDateTimeOnUtc.toRealmInstant()
        )
            .asFlow()
            .map {
                it.list
            }
    }
}
