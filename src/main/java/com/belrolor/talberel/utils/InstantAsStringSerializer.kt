package com.belrolor.talberel.utils

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantAsStringSerializer : KSerializer<Instant> {

    /**
     * The serial name has to stay unique among the serializers in use.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "com.belrolor.instantSerializer",
        kind = PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeString(value.toString())
    }

    /**
     * The incoming text carries no zone or offset, or the trailing Z that serialize writes, so it
     * is read as a UTC wall-clock time.
     */
    override fun deserialize(decoder: Decoder): Instant {
        val dateString = decoder.decodeString() // Example: "2024-08-18T14:30:15"

        // Parse the string into LocalDateTime
        val localDateTime = LocalDateTime.parse(dateString.removeSuffix("Z"))
        // Convert LocalDateTime to Instant (assuming it is in UTC)
        return localDateTime.toInstant(
            TimeZone.UTC
        )
    }
}
