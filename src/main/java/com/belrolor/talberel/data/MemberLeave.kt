/*
 * Stores one leave period for a member as a Realm object: the public properties convert between
 * Kotlin Uuid, Instant and enum values and the Realm-storable backing fields, which are persisted
 * under the public names. The owning member is not stored here but is found through the inverse of
 * Member.leaves.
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

class MemberLeave: RealmObject {

    @PrimaryKey
    internal var _id: RealmUUID = RealmUUID.random()
    /**
     * Rebuilt from the stored RealmUUID bytes on every read, so it always matches the primary key.
     */
    val id: Uuid
        get() = Uuid.fromByteArray(_id.bytes)

    /**
     * Holds every Member whose leaves list contains this object; it can be empty or have several
     * entries.
     */
    val member: RealmResults<Member> by backlinks(Member::leaves)

    var fromDateTimeOnUtc: Instant
        get() = _fromDateTimeOnUtc.toInstant()
        set(value) {
            _fromDateTimeOnUtc = value.toRealmInstant()
        }

    var toDateTimeOnUtc: Instant
        get() = _toDateTimeOnUtc.toInstant()
        set(value) {
            _toDateTimeOnUtc = value.toRealmInstant()
        }

    /**
     * Backing fields are persisted under the public property names, so renaming these internal
     * fields leaves the stored schema unchanged.
     */
    @PersistedName("fromDateTimeOnUtc")
    internal var _fromDateTimeOnUtc: RealmInstant = RealmInstant.now()
    @PersistedName("toDateTimeOnUtc")
    internal var _toDateTimeOnUtc: RealmInstant = RealmInstant.now()

    var leaveType: MemberLeaveType
        get() = MemberLeaveType.entries[_leaveType]
        set(value) { _leaveType = value.ordinal }

    val createdOnUtc : Instant
        get() = _createdOnUtc.toInstant()

    @PersistedName("createdOnUtc")
    internal var _createdOnUtc: RealmInstant = RealmInstant.now()

    var updatedOnUtc : Instant
        get() = _updatedOnUtc.toInstant()
        set(value) {
            _updatedOnUtc = value.toRealmInstant()
        }
    @PersistedName("updatedOnUtc")
    internal var _updatedOnUtc: RealmInstant = _createdOnUtc

    var title: String? = null

    var isDeleted: Boolean = false


    @PersistedName("leaveType")
    internal var _leaveType: Int = 0

    /**
     * Realm needs an empty constructor to build instances when reading.
     */
    constructor()

    /**
     * The from and to times keep their now() defaults until they are set.
     */
    constructor(id: Uuid, createdOnUtc: Instant) : this() {
        this._id = RealmUUID.from(id.toByteArray())
        this._createdOnUtc = createdOnUtc.toRealmInstant()
    }

}
