/*
 * Describes one holy day as serializable data. Its three timestamps are read and written as
 * strings through InstantAsStringSerializer, and it carries an isDeleted flag.
 */
package com.belrolor.talberel.services

import com.belrolor.talberel.utils.InstantAsStringSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class HolyDayDto(
    val id: String,
    @Serializable(InstantAsStringSerializer::class)
    val createdDateOnUtc: Instant,

    @Serializable(InstantAsStringSerializer::class)
    val updatedDateOnUtc: Instant,
    val isDeleted: Boolean,
    @Serializable(InstantAsStringSerializer::class)
    val dateOnUtc: Instant,
)
