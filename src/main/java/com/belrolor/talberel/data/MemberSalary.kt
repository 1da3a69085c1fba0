/*
 * Stores one salary amount for a time span as a Realm object, with a soft-delete flag.
 * Realm-native UUID and RealmInstant values sit in internal fields saved under names without the
 * underscore. Public properties convert them to Kotlin Uuid and Instant on every read and write.
 */
package com.belrolor.talberel.data

import com.belrolor.talberel.data.utils.toInstant
import com.belrolor.talberel.data.utils.toRealmInstant
import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PersistedName
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.datetime.Instant
import kotlin.uuid.Uuid

class MemberSalary() : RealmObject {
    @PrimaryKey
    internal var _id: RealmUUID = RealmUUID.random()

    var amount: Long=0

    var isDeleted: Boolean = false

    /**
     * Not stored; Realm fills it with the Member objects whose salaries list holds this salary.
     */
    val member by backlinks(Member::salaries)
    @PersistedName(name = "createdOnUtc")
    internal var _createdOnUtc: RealmInstant = RealmInstant.now()

    @PersistedName(name = "updatedOnUtc")
    internal var _updatedOnUtc: RealmInstant = _createdOnUtc

    @PersistedName(name = "fromDateOnUtc")
    internal var _fromDateOnUtc: RealmInstant = RealmInstant.now()

    @PersistedName(name = "toDateOnUtc")
    internal var _toDateOnUtc: RealmInstant = RealmInstant.now()

    /**
     * Sets only the id and creation time; every other field keeps its default.
     */
    constructor(
        id: Uuid,
        createdOnUtc: Instant,
    ) : this() {

        this._id = RealmUUID.from(id.toByteArray())
        this._createdOnUtc = createdOnUtc.toRealmInstant()
    }

    /**
     * Rebuilt from the stored UUID bytes on each read, so no Uuid is cached.
     */
    val id: Uuid
        get() = Uuid.fromByteArray(_id.bytes)

    val createdOnUtc: Instant
        get() = _createdOnUtc.toInstant()

    /**
     * Each setter converts the Instant and writes the persisted field.
     */
    var updatedOnUtc: Instant
        get() = _updatedOnUtc.toInstant()
        set(value) {
            this._updatedOnUtc = value.toRealmInstant()
        }

    var fromDateOnUtc: Instant
        get() = _fromDateOnUtc.toInstant()
        set(value) {
            this._fromDateOnUtc = value.toRealmInstant()
        }

    var toDateOnUtc: Instant
        get() = _toDateOnUtc.toInstant()
        set(value) {
            this._toDateOnUtc = value.toRealmInstant()
        }
}
