/*
 * Keeps Member records in a Realm database, exposing reads as flows that re-emit on every change
 * and writes as suspend calls. Each lookup turns the Kotlin Uuid into a RealmUUID through its
 * bytes. Deletion only sets isDeleted, so the normal reads hide such rows while the sync range
 * query still returns them. syncAll merges incoming rows by comparing updatedOnUtc, so the newer
 * copy wins.
 */
package com.belrolor.talberel.data

import com.belrolor.talberel.data.utils.toRealmInstant
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import io.realm.kotlin.types.RealmUUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.uuid.Uuid

class RealmMemberRepository(private val realm: Realm) : MemberRepository {

    /**
     * Emits null while no undeleted member has this id.
     */
    override fun get(id: Uuid) = realm
        .query<Member>("_id == $0 && isDeleted == false", RealmUUID.from(id.toByteArray()))
        .asFlow()
        .map { it.list.firstOrNull() }

    override suspend fun insert(member: Member) {
        realm.write {
            copyToRealm(member)
        }
    }

    override suspend fun update(member: Member) {
        realm.write {
            // first() throws if the id is absent, and the query ignores isDeleted, so a
            // soft-deleted member can still be edited.
            val existingMember = query<Member>("_id == $0", RealmUUID.from(member.id.toByteArray())).find().first()
            existingMember.firstName = member.firstName
            existingMember.lastName = member.lastName
            existingMember.membershipDateOnUtc = member.membershipDateOnUtc
            existingMember.exitDateOnUtc = member.exitDateOnUtc

            // A fresh timestamp puts this edit into later getAllToSync windows and makes it win
            // the comparison in syncAll.
            existingMember.updatedOnUtc = Clock.System.now()
        }
    }

    override suspend fun delete(member: Member) {
        realm.write {
            val existingMember = query<Member>("_id == $0 && isDeleted == false", RealmUUID.from(member.id.toByteArray()))
                .find()
                .first()

            // The row is kept so the deletion can be synced.
            existingMember.isDeleted = true
            existingMember.updatedOnUtc = Clock.System.now()
        }
    }

    /**
     * The one date fills both $0 slots, and a null date means no bound, so a member whose exit
     * date equals the date still counts.
     */
    override fun getWorkingMembers(date: Instant) =
        realm.query<Member>(
            "isDeleted == false && (exitDateOnUtc == null || exitDateOnUtc >= $0) && (membershipDateOnUtc == null || membershipDateOnUtc <= $0)",
            date.toRealmInstant()
        )
            .asFlow()
            .map { it.list }

    /**
     * Sorted in memory, newest created first.
     */
    override fun getAll() = realm.query<Member>("isDeleted == false")
        .asFlow()
        .map { resultsChange ->
            resultsChange
                .list
                .sortedByDescending { it.createdOnUtc }
        }

    override suspend fun syncAll(members: List<Member>) {
        realm.write {
            members
                .forEach { member ->
                    val existingMember = query<Member>("_id == $0", RealmUUID.from(member.id.toByteArray())).find().firstOrNull()

                    if (existingMember != null) {
                        // Only a strictly newer incoming row overwrites, so equal timestamps keep
                        // the local copy.
                        if (member.updatedOnUtc > existingMember.updatedOnUtc) {
                            existingMember.firstName = member.firstName
                            existingMember.lastName = member.lastName
                            existingMember.membershipDateOnUtc = member.membershipDateOnUtc
                            existingMember.exitDateOnUtc = member.exitDateOnUtc

                            existingMember.updatedOnUtc = member.updatedOnUtc
                            existingMember.isDeleted = member.isDeleted
                        }
                    } else {
                        copyToRealm(member)
                    }
                }
        }
    }

    /**
     * The range excludes the from bound and includes the to bound, so back-to-back windows never
     * return a row twice.
     */
    override suspend fun getAllToSync(
        fromDateTimeOnUtc: Instant,
        toDateTimeOnUtc: Instant,
    ) = realm
        .query<Member>(
            "$0 < updatedOnUtc && updatedOnUtc <= $1",
            fromDateTimeOnUtc.toRealmInstant(),
            toDateTimeOnUtc.toRealmInstant(),
        )
        .asFlow()
        .map { it.list }
}
