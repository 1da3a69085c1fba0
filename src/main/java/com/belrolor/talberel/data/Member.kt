/*
 * Member is a Realm object whose stored fields are Realm-specific types, such as RealmUUID and
 * RealmInstant, and whose public properties convert those fields to and from kotlin.uuid.Uuid and
 * kotlinx.datetime.Instant on each access. Its secondary constructor builds on the no-argument one
 * and then replaces the default id and creation time.
 */
package com.belrolor.talberel.data

import com.belrolor.talberel.data.utils.toInstant
import com.belrolor.talberel.data.utils.toRealmInstant
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PersistedName
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.datetime.Instant
import kotlin.uuid.Uuid

class Member() : RealmObject {
  @PrimaryKey
  internal var _id: RealmUUID = RealmUUID.random()

  var firstName: String = ""
  var lastName: String = ""

  // Stored as RealmInstant under the name without the underscore; exposed as Instant below.
  @PersistedName("createdOnUtc")
  internal var _createdOnUtc: RealmInstant = RealmInstant.now()
  /**
   * Initialized from _createdOnUtc, so this declaration must stay below it.
   */
  @PersistedName("updatedOnUtc")
  internal var _updatedOnUtc: RealmInstant = _createdOnUtc

  /**
   * Null means the date has not been set.
   */
  @PersistedName("membershipDateOnUtc")
  internal var _membershipDateOnUtc: RealmInstant? = null
  @PersistedName("exitDateOnUtc")
  internal var _exitDateOnUtc: RealmInstant? = null

  var isDeleted: Boolean = false

  var dailyLogs: RealmList<MemberDailyLog> = realmListOf()
  var transactions: RealmList<MemberTransaction> = realmListOf()
  var salaries: RealmList<MemberSalary> = realmListOf()
  var financeReports: RealmList<MemberFinanceReport> = realmListOf()
  var leaves: RealmList<MemberLeave> = realmListOf()

  constructor(
    id: Uuid,
    createdOnUtc: Instant
  ) : this() {
    // The Uuid is carried over through its raw byte array.
    this._id = RealmUUID.from(id.toByteArray())
    this._createdOnUtc = createdOnUtc.toRealmInstant()
  }

  /**
   * Rebuilt from the stored bytes on every read, so no second copy of the id is kept.
   */
  val id: Uuid
    get() = Uuid.fromByteArray(_id.bytes)

  val createdOnUtc: Instant
    get() = _createdOnUtc.toInstant()

  var updatedOnUtc: Instant
    get() = _updatedOnUtc.toInstant()
    set(value) {
      _updatedOnUtc = value.toRealmInstant()
    }

  /**
   * Null passes through unchanged in both directions.
   */
  var membershipDateOnUtc: Instant?
    get() = _membershipDateOnUtc?.toInstant()
    set(value) {
      _membershipDateOnUtc = value?.toRealmInstant()
    }

  var exitDateOnUtc: Instant?
    get() = _exitDateOnUtc?.toInstant()
    set(value) {
      _exitDateOnUtc = value?.toRealmInstant()
    }
}
