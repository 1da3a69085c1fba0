/*
 * Serializable time range kept in the synced-durations JSON list; both ends encode as ISO-8601
 * instant strings.
 */
package com.belrolor.talberel.data

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class SyncedDuration(
    @Serializable(with = InstantIso8601Serializer::class)
    var from: Instant,
    @Serializable(with = InstantIso8601Serializer::class)
    var to: Instant
)
