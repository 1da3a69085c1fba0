/*
 * Defines a Realm-persisted member transaction whose id and timestamps are stored as Realm types
 * in underscored fields and exposed as Uuid and Instant through converting properties. The owning
 * Member is found through a backlink rather than stored here.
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
import kotlinx.datetime.Instant
import kotlin.uuid.Uuid

/**
 * Realm needs this no-argument constructor.
 */
class MemberTransaction() : RealmObject {
    @PrimaryKey
    internal var _id: RealmUUID = RealmUUID.random()

    var amount: Long = 0

    var isDeleted: Boolean = false

    var transactionCode: String? = null

    /**
     * Not stored on this object; it is derived from Member.transactions.
     */
    val member: RealmResults<Member> by backlinks(Member::transactions)

    /**
     * The stored column name drops the underscore, so the Kotlin field can be renamed without
     * changing the column.
     */
    @PersistedName(name = "createdOnUtc")
    internal var _createdOnUtc: RealmInstant = RealmInstant.now()

    /**
     * Initialized from _createdOnUtc, so a new object starts with equal created and updated times;
     * the secondary constructor later replaces only _createdOnUtc, leaving this at the default
     * time.
     */
    @PersistedName(name = "updatedOnUtc")
    internal var _updatedOnUtc: RealmInstant = _createdOnUtc

    @PersistedName(name = "doneAtDateTimeOnUtc")
    internal var _doneAtDateTimeOnUtc: RealmInstant = RealmInstant.now()

    @PersistedName(name = "paidForDateOnUtc")
    internal var _paidForDateOnUtc: RealmInstant = RealmInstant.now()

    constructor(
        id: Uuid,
        createdOnUtc: Instant,
    ) : this() {
        // The Uuid is carried over through its bytes, and the id getter reverses this with
        // fromByteArray.
        this._id = RealmUUID.from(id.toByteArray())
        this._createdOnUtc = createdOnUtc.toRealmInstant()
    }

    val id: Uuid
        get() = Uuid.fromByteArray(_id.bytes)

    val createdOnUtc: Instant
        get() = _createdOnUtc.toInstant()

    /**
     * Setting converts to RealmInstant at once, so the stored field holds only the Realm form.
     */
    var updatedOnUtc: Instant
        get() = _updatedOnUtc.toInstant()
        set(value) {
            this._updatedOnUtc = value.toRealmInstant()
        }

    var doneAtDateTimeOnUtc: Instant
        get() = _doneAtDateTimeOnUtc.toInstant()
        set(value) {
            this._doneAtDateTimeOnUtc = value.toRealmInstant()
        }

    var paidForDateOnUtc: Instant
        get() = _paidForDateOnUtc.toInstant()
        set(value) {
            this._paidForDateOnUtc = value.toRealmInstant()
        }
}
