/*
 * Opens a Realm over the eight listed data model classes, optionally in a directory chosen by the
 * caller.
 */
package com.belrolor.talberel.utils

import com.belrolor.talberel.data.HolyDay
import com.belrolor.talberel.data.HoursToWork
import com.belrolor.talberel.data.Member
import com.belrolor.talberel.data.MemberDailyLog
import com.belrolor.talberel.data.MemberFinanceReport
import com.belrolor.talberel.data.MemberLeave
import com.belrolor.talberel.data.MemberSalary
import com.belrolor.talberel.data.MemberTransaction
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

object RealmFactory {

    fun createRealm(path: String? = null): Realm {
        // Each call builds a fresh configuration at schema version 5 and opens a new Realm.
        val config = RealmConfiguration.Builder(
            schema = setOf(
                Member::class,
                MemberDailyLog::class,
                MemberSalary::class,
                MemberTransaction::class,
                MemberLeave::class,
                MemberFinanceReport::class,
                HolyDay::class,
                HoursToWork::class
            )
        ).apply {
            // With no path, the Realm stays in the library's default directory.
            if (path != null) {
                directory(path)
            }
        }.schemaVersion(5)
            .build()

        // The caller owns the returned Realm and is responsible for closing it.
        return Realm.open(config)
    }

}
