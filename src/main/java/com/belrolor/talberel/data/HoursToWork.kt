/*
 * Stores a time-window record in Realm, keeping each field in a Realm type behind an underscore
 * name. Each paired public property converts on access, reading it as a Kotlin Uuid, kotlinx
 * Instant or DayOfWeek list, and its setter writes back the converted value. The secondary
 * constructor lets a caller fix the id and creation time.
 */
package com.belrolor.talberel.data

import com.belrolor.talberel.data.utils.toInstant
import com.belrolor.talberel.data.utils.toRealmInstant
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PersistedName
import io.realm.kotlin.types.annotations.PrimaryKey
import java.time.DayOfWeek
import kotlin.uuid.Uuid
import kotlinx.datetime.Instant

class HoursToWork() : RealmObject {
    @PrimaryKey
    internal var _id: RealmUUID = RealmUUID.random()
    val id: Uuid
        get() = Uuid.fromByteArray(_id.bytes)
    var isDeleted: Boolean = false
    var title: String? = null
    var fromTime: String = ""
    var toTime: String = ""
    @PersistedName("createdOnUtc")
    internal var _createdOnUtc: RealmInstant = RealmInstant.now()
    val createdOnUtc: Instant
        get() = _createdOnUtc.toInstant()
    @PersistedName("updatedOnUtc")
    internal var _updatedOnUtc: RealmInstant = _createdOnUtc
    var updatedOnUtc: Instant
        get() = _updatedOnUtc.toInstant()
        set(value) {
            _updatedOnUtc = value.toRealmInstant()
        }
    // Stored as DayOfWeek ordinals
    @PersistedName("daysOfWeek")
    internal var _daysOfWeek: RealmList<Int> = realmListOf()
    /**
     * Ordinals run from MONDAY as 0 to SUNDAY as 6, so [MONDAY, FRIDAY] is stored as [0, 4]; a
     * stored value outside 0..6 makes the getter throw.
     */
    var daysOfWeek: List<DayOfWeek>
        get() = _daysOfWeek.map { DayOfWeek.entries[it] }.toList()
        set(value) {
            // Clears and refills the existing list rather than assigning a new one.
            _daysOfWeek.clear()
            value.forEach {
                _daysOfWeek.add(it.ordinal)
            }
        }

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
    @PersistedName("exclusiveMembers")
    internal var _exclusiveMembers: RealmList<Member> = realmListOf()

    /**
     * The getter returns a copy, so edits to the returned list are not persisted; assign through
     * the setter instead.
     */
    var exclusiveMembers: List<Member>
        get() = _exclusiveMembers.toList()
        set(value) {
            _exclusiveMembers = value.toRealmList()
        }

    constructor(id: Uuid, createdOnUtc: Instant) : this() {
        this._id = RealmUUID.from(id.toByteArray())
        // This runs after the property initializers, so _updatedOnUtc keeps the time set during
        // no-arg initialization, not this value.
        this._createdOnUtc = createdOnUtc.toRealmInstant()
    }
}
