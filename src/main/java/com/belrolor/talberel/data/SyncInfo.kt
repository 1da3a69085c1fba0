/*
 * A mutable holder for two sync timestamps, both null until set, plus a list of synced durations.
 */
package com.belrolor.talberel.data

import kotlinx.datetime.Instant

data class SyncInfo(
    var lastSyncDateTimeOnUtc: Instant? = null,
    var syncedFromDateTimeOnUtc: Instant? = null,
    var syncedDurations: List<SyncedDuration> = emptyList(),
)
