package com.belrolor.talberel.services

import com.belrolor.talberel.koinModule
import com.belrolor.talberel.utils.DATA_STORE_FILE_NAME
import com.belrolor.talberel.utils.RealmFactory
import com.belrolor.talberel.utils.dataStoreBuilder
import io.realm.kotlin.Realm
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import org.koin.core.Koin
import org.koin.dsl.koinApplication

/** An install of the app as its Koin module wires it, over its own Realm (added to [realms]) and DataStore in [dir]. */
fun appInstall(dir: File, realms: MutableList<Realm>): Koin {
    val realm = RealmFactory.createRealm(dir.path).also { realms += it }
    val dataStore = dataStoreBuilder { File(dir, DATA_STORE_FILE_NAME).absolutePath }
    return koinApplication { modules(koinModule(realm, dataStore)) }.koin
}

/** Runs one sync of that install and returns how it ended. */
suspend fun Koin.syncNow(): SyncStatus = get<SyncService>().let { it.endOfTheRunStartedBy(it::sync) }

/** Runs [action] and returns how the sync run that it starts ended (the status flow replays the previous run's end). */
suspend fun SyncService.endOfTheRunStartedBy(action: suspend () -> Unit): SyncStatus = coroutineScope {
    val status = getStatus()
    val end = async(start = CoroutineStart.UNDISPATCHED) {
        status.drop(status.replayCache.size).first { it == SyncStatus.Successful || it == SyncStatus.Failure }
    }
    action()
    withTimeout(30_000) { end.await() }
}
