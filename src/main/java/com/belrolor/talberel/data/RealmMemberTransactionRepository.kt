/*
 * Stores member transactions in Realm inside their Member's transactions list and exposes them as
 * flows that re-emit on every change. Deletes are soft: they set isDeleted and bump updatedOnUtc,
 * so the change falls inside a later getAllToSync window. syncAll merges incoming transactions in
 * one write, keeping whichever copy has the newer updatedOnUtc.
 */
package com.belrolor.talberel.data

import com.belrolor.talberel.data.utils.toRealmInstant
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.types.RealmUUID
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

class RealmMemberTransactionRepository(private val realm: Realm) : MemberTransactionRepository {
    override fun getAll(
        memberId: Uuid,
        fromForDate: Instant,
        toForDate: Instant,
    ): Flow<List<MemberTransaction>> {
        // Non-deleted transactions of the member paid for within the range, newest first
        return realm.query<MemberTransaction>(
            "isDeleted == false && @links.Member.transactions._id == $0 && paidForDateOnUtc >= $1 && paidForDateOnUtc <= $2",
            RealmUUID.from(memberId.toByteArray()),
            fromForDate.toRealmInstant(),
            toForDate.toRealmInstant()
        ).asFlow().map { change ->
            change.list.sortedByDescending { it.createdOnUtc }
        }
    }

    override suspend fun insert(memberId: Uuid, memberTransaction: MemberTransaction) {
        realm.write {
            // first() throws when no Member has this id, which aborts the write and leaves the
            // transaction unattached.
            query<Member>("_id == $0", RealmUUID.from(memberId.toByteArray())).find().first()
                .transactions.add(memberTransaction)
        }
    }

    override suspend fun delete(id: Uuid) {
        realm.write {
            // Because deleted rows are filtered out, first() throws for an unknown id or for a
            // second delete of the same transaction.
            val transaction = query<MemberTransaction>(
                "_id == $0 && isDeleted == false",
                RealmUUID.from(id.toByteArray())
            ).find().first()
            transaction.isDeleted = true
            // Without this timestamp the soft delete would not fall inside any later sync window.
            transaction.updatedOnUtc = Clock.System.now()
        }
    }

    override suspend fun syncAll(memberTransactions: List<Pair<MemberTransaction, Uuid>>) {
        realm.write {
            for ((memberTransaction, memberId) in memberTransactions) {
                val existing = query<MemberTransaction>(
                    "_id = $0", RealmUUID.from(memberTransaction.id.toByteArray())
                ).find().firstOrNull()
                if (existing != null) {
                    // The incoming copy replaces the stored one only if it is strictly newer, e.g.
                    // incoming 10:05 against stored 10:00 replaces it, while equal times keep the
                    // local row.
                    if (memberTransaction.updatedOnUtc > existing.updatedOnUtc) {
                        copyToRealm(memberTransaction, UpdatePolicy.ALL)
                    }
                } else {
                    // A missing member makes first() throw, and since every item shares one write,
                    // the whole batch is rolled back.
                    query<Member>("_id == $0", RealmUUID.from(memberId.toByteArray()))
                        .find()
                        .first()
                        .transactions.add(memberTransaction)
                }
            }
        }
    }

    override suspend fun getAllToSync(
        fromDateTimeOnUtc: Instant,
        toDateTimeOnUtc: Instant
    ): Flow<List<MemberTransaction>> {
        // The lower bound is exclusive and the upper inclusive, so consecutive windows such as (a,
        // b] then (b, c] never return a row stamped exactly b twice.
        return realm.query<MemberTransaction>(
            "$0 < updatedOnUtc && updatedOnUtc <= $1",
            fromDateTimeOnUtc.toRealmInstant(),
            toDateTimeOnUtc.toRealmInstant()
        ).asFlow().map { it.list }
    }
}
