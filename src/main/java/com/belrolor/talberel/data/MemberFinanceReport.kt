/*
 * Persists one member's finance totals for a date range in Realm, keeping the key as RealmUUID and
 * times as RealmInstant in internal fields while public properties convert to Kotlin Uuid and
 * kotlinx Instant on every read or write. The owning Member is not stored here but found through
 * the backlink from Member.financeReports.
 */
package com.belrolor.talberel.data

import com.belrolor.talberel.data.utils.toInstant
import com.belrolor.talberel.data.utils.toRealmInstant
import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PersistedName
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlin.uuid.Uuid
import kotlinx.datetime.Instant

class MemberFinanceReport() : RealmObject {
    /**
     * Realm uses the no-argument constructor; this one only sets the key and creation time, so
     * both date bounds keep their default of the current time.
     */
    constructor(id: Uuid, createdOnUtc: Instant) : this() {
        this._id = RealmUUID.from(id.toByteArray())
        this._createdOnUtc = createdOnUtc.toRealmInstant()
    }

    @PrimaryKey
    internal var _id: RealmUUID = RealmUUID.random()
    /**
     * Rebuilt from the stored bytes on each access.
     */
    val id: Uuid
        get() = Uuid.fromByteArray(_id.bytes)
    @PersistedName("fromDateOnUtc")
    internal var _fromDateOnUtc: RealmInstant = RealmInstant.now()
    var fromDateOnUtc: Instant
        get() = _fromDateOnUtc.toInstant()
        set(value) {
            _fromDateOnUtc = value.toRealmInstant()
        }

    @PersistedName("toDateOnUtc")
    internal var _toDateOnUtc: RealmInstant = RealmInstant.now()
    var toDateOnUtc: Instant
        get() = _toDateOnUtc.toInstant()
        set(value) {
            _toDateOnUtc = value.toRealmInstant()
        }
    var toWorkMinutesSum: Long = 0
    var workedMinutesSum: Long = 0
    var onLeaveMinutesSum: Long = 0
    var paidAmountsSum: Long = 0
    var mustBePaidAmount: Long = 0
    var salary: Long = 0
    /**
     * Can be empty when no Member lists this report.
     */
    val member: RealmResults<Member> by backlinks(Member::financeReports)


    @PersistedName("createdOnUtc")
    internal var _createdOnUtc: RealmInstant = RealmInstant.now()
    @PersistedName("updatedOnUtc")
    internal var _updatedOnUtc: RealmInstant = _createdOnUtc

    val createdOnUtc: Instant
        get() = _createdOnUtc.toInstant()


    var updatedOnUtc: Instant
        get() = _updatedOnUtc.toInstant()
        set(value) {
            _updatedOnUtc = value.toRealmInstant()
        }
}
