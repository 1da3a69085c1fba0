/*
 * Defines a holy-day record stored in Realm, with a UUID primary key and UTC timestamps kept in
 * Realm types. The public id and Instant properties have no backing fields and convert the
 * underscored Realm fields on every read or write. The secondary constructor lets callers set the
 * id and creation time.
 */
package com.belrolor.talberel.data

import com.belrolor.talberel.data.utils.toInstant
import com.belrolor.talberel.data.utils.toRealmInstant
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PersistedName
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.datetime.Instant

@OptIn(ExperimentalUuidApi::class)
public class HolyDay() : RealmObject {
    public var isDeleted: Boolean = false

    // Persisted values; the public Uuid/Instant properties below are views over them.
    @PrimaryKey
    internal var _id: RealmUUID = RealmUUID.random()

    @PersistedName("createdOnUtc")
    internal var _createdOnUtc: RealmInstant = RealmInstant.now()

    @PersistedName("updatedOnUtc")
    internal var _updatedOnUtc: RealmInstant = _createdOnUtc

    @PersistedName("dateOnUtc")
    internal var _dateOnUtc: RealmInstant = RealmInstant.now()

    public val id: Uuid
        get() {
            // Builds a new Uuid from the stored 16 bytes on each access.
            return Uuid.fromByteArray(_id.bytes)
        }

    public val createdOnUtc: Instant
        get() {
            return _createdOnUtc.toInstant()
        }

    public var updatedOnUtc: Instant
        get() {
            return _updatedOnUtc.toInstant()
        }
        set(value) {
            this._updatedOnUtc = value.toRealmInstant()
        }
    public var dateOnUtc: Instant
        get() {
            return _dateOnUtc.toInstant()
        }
        set(value) {
            this._dateOnUtc = value.toRealmInstant()
        }

    /**
     * this() runs first, so the random id and current time are created and then overwritten.
     */
    public constructor(id: Uuid, createdOnUtc: Instant) : this() {
        this._id = RealmUUID.from(id.toByteArray())
        this._createdOnUtc = createdOnUtc.toRealmInstant()
    }
}
