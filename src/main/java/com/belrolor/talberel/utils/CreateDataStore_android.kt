/*
 * Creates the app's DataStore in the app files directory once and caches it in dataStoreCache, so
 * later calls reuse that same instance.
 */
package com.belrolor.talberel.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

var dataStoreCache: DataStore<Preferences>? = null

fun createDataStore(context: Context): DataStore<Preferences> {
    return dataStoreCache ?: dataStoreBuilder {
        context.filesDir.resolve(DATA_STORE_FILE_NAME).absolutePath
    }.also { dataStoreCache = it }
}
