/*
 * Persists one Realm record of a member's daily enter and exit times, keeping Realm-typed backing
 * fields under their public persisted names and exposing them as kotlinx Instant and Kotlin Uuid
 * through converting accessors.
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
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
class MemberDailyLog() : RealmObject {

    @PrimaryKey
    internal var _id: RealmUUID = RealmUUID.random()
    /**
     * Builds a new Uuid from the stored bytes on every read.
     */
    val id: Uuid get() = Uuid.fromByteArray(_id.bytes)

    /**
     * Filled by Realm from every Member whose dailyLogs list holds this log, so it can be empty or
     * hold several.
     */
    val member: RealmResults<Member> by backlinks(Member::dailyLogs)

    @PersistedName("createdOnUtc")
    internal var _createdOnUtc: RealmInstant = RealmInstant.now()
    var isDeleted: Boolean = false

    val createdOnUtc: Instant get() = _createdOnUtc.toInstant()

    @PersistedName("updatedOnUtc")
    internal var _updatedOnUtc: RealmInstant = _createdOnUtc
    var updatedOnUtc: Instant
        get() = _updatedOnUtc.toInstant()
        set(value) {
            _updatedOnUtc = value.toRealmInstant()
        }

    @PersistedName("enterDateTimeOnUtc")
    internal var _enterDateTimeOnUtc: RealmInstant? = null
    var enterDateTimeOnUtc: Instant?
        get() = _enterDateTimeOnUtc?.toInstant()
        set(value) {
            _enterDateTimeOnUtc = value?.toRealmInstant()
        }

    @PersistedName("exitDateTimeOnUtc")
    internal var _exitDateTimeOnUtc: RealmInstant? = null
    var exitDateTimeOnUtc: Instant?
        get() = _exitDateTimeOnUtc?.toInstant()
        set(value) {
            _exitDateTimeOnUtc = value?.toRealmInstant()
        }

    constructor(
        id: Uuid,
        createdOnUtc: Instant,
    ) : this() {
        // Runs after the property initializers, replacing the random key and the current time they
        // set.
        this._id = RealmUUID.from(id.toByteArray())
        this._createdOnUtc = createdOnUtc.toRealmInstant()
    }
}
