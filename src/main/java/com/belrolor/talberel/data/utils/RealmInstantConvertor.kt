/*
 * Converts between Realm's RealmInstant and kotlinx Instant in both directions. For moments before
 * the epoch it shifts one second between the seconds and nanoseconds parts, so the same moment
 * survives a round trip.
 */
package com.belrolor.talberel.data.utils

import io.realm.kotlin.types.RealmInstant
import kotlinx.datetime.Instant

private const val NANOS_PER_SECOND = 1_000_000_000L

// Before the epoch RealmInstant keeps a negative nanosecond part, while Instant keeps it non-negative.
fun RealmInstant.toInstant(): Instant {
    return if (this.epochSeconds >= 0) {
        Instant.fromEpochSeconds(
            this.epochSeconds,
            this.nanosecondsOfSecond.toLong()
        )
    } else {
        Instant.fromEpochSeconds(
            this.epochSeconds - 1,
            NANOS_PER_SECOND + this.nanosecondsOfSecond
        )
    }
}

fun Instant.toRealmInstant(): RealmInstant {
    return if (this.epochSeconds >= 0) {
        RealmInstant.from(
            this.epochSeconds,
            this.nanosecondsOfSecond.toInt()
        )
    } else {
        // Example: the Instant at -1.5s has epochSeconds -2 and nanoseconds 500000000, and becomes
        // RealmInstant.from(-1, -500000000). toInstant maps that back to (-2, 500000000).
        RealmInstant.from(
            this.epochSeconds + 1,
            this.nanosecondsOfSecond.toInt() - NANOS_PER_SECOND.toInt()
        )
    }
}
