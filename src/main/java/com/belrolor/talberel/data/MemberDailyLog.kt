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

/**
 * Realm needs the no-argument constructor; it gets a random id.
 */
@OptIn(ExperimentalUuidApi::class)
class MemberDailyLog() : RealmObject {

    @PrimaryKey
    private var _id: RealmUUID = RealmUUID.random()
    fun getId(): Uuid = Uuid.fromByteArray(_id.bytes)

    /**
     * Not stored; Realm fills this from every Member whose dailyLogs list holds this log.
     */
    val member: RealmResults<Member> by backlinks(Member::dailyLogs)

    /**
     * Stored column name drops the underscore.
     */
    @PersistedName("createdOnUtc")
    private var _createdOnUtc: RealmInstant = RealmInstant.now()
    var isDeleted: Boolean = false

    fun getCreatedOnUtc(): Instant = _createdOnUtc.toInstant()

    @PersistedName("updatedOnUtc")
    private var _updatedOnUtc: RealmInstant = _createdOnUtc
    fun getUpdatedOnUtc(): Instant = _updatedOnUtc.toInstant()
    fun setUpdatedOnUtc(value: Instant) {
        _updatedOnUtc = value.toRealmInstant()
    }

    @PersistedName("enterDateTimeOnUtc")
    private var _enterDateTimeOnUtc: RealmInstant? = null
    fun getEnterDateTimeOnUtc(): Instant? = _enterDateTimeOnUtc?.toInstant()
    fun setEnterDateTimeOnUtc(value: Instant?) {
        _enterDateTimeOnUtc = value?.toRealmInstant()
    }

    @PersistedName("exitDateTimeOnUtc")
    private var _exitDateTimeOnUtc: RealmInstant? = null
    fun getExitDateTimeOnUtc(): Instant? = _exitDateTimeOnUtc?.toInstant()
    fun setExitDateTimeOnUtc(value: Instant?) {
        _exitDateTimeOnUtc = value?.toRealmInstant()
    }

    constructor(
        id: Uuid,
        createdOnUtc: Instant,
    ) : this() {
        this._id = RealmUUID.from(id.toByteArray())
        this._createdOnUtc = createdOnUtc.toRealmInstant()
    }
}
