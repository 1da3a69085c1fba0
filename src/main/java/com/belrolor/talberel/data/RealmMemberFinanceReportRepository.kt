/*
 * Stores and observes members' finance reports in Realm, linking each report to its member through
 * the member's financeReports list. Reads return a live Flow that re-emits on every change to
 * matching objects, while insert and update run inside write transactions.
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

class RealmMemberFinanceReportRepository(
    private val realm: Realm,
) : MemberFinanceReportRepository {
    override fun get(
        memberId: Uuid,
        from: Instant,
        to: Instant,
    ): Flow<MemberFinanceReport?> =
        realm.query<MemberFinanceReport>(
            "@links.Member.financeReports._id == $0 && fromDateOnUtc == $1 && _toDateOnUtc == $2",
            RealmUUID.from(memberId.toByteArray()),
            from.toRealmInstant(),
            to.toRealmInstant(),
        ).asFlow().map {
            if (it.list.isEmpty()) {
                null
            } else {
                // Every match already has fromDateOnUtc equal to from, so the stable sort keeps
                // query order and the last result is emitted.
                it.list.sortedBy { it.fromDateOnUtc }.last()
            }
        }

    override suspend fun insert(
        memberId: Uuid,
        memberFinanceReport: MemberFinanceReport,
    ) {
        realm.write {
            // first() throws if no member has this id, which aborts the transaction.
            val member = query<Member>("_id == $0", RealmUUID.from(memberId.toByteArray())).find().first()
            member.financeReports.add(memberFinanceReport)
        }
    }

    override suspend fun update(memberFinanceReport: MemberFinanceReport) {
        realm.write {
            // The timestamp is set before copying so it gets persisted.
            memberFinanceReport.updatedOnUtc = Clock.System.now()
            copyToRealm(
                memberFinanceReport,
                updatePolicy = UpdatePolicy.ALL,
            )
        }
    }
}
