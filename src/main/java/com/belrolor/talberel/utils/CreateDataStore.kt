/*
 * Builds a Preferences DataStore whose file path comes from the caller's lambda, evaluated when
 * DataStore needs the file and converted to an okio Path.
 */
package com.belrolor.talberel.utils

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import okio.Path.Companion.toPath

fun dataStoreBuilder(
    producePath: () -> String
): DataStore<Preferences> =
    PreferenceDataStoreFactory.createWithPath(
        produceFile = { producePath().toPath() }
    )
