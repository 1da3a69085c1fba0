/*
 * Holds one working-hours record for kotlinx.serialization, with each Instant field encoded and
 * decoded through InstantAsStringSerializer.
 */
package com.belrolor.talberel.services

import com.belrolor.talberel.utils.InstantAsStringSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Only title may be null, and no property has a default value, so decoding needs every field
 * present in the input.
 */
@Serializable
data class HoursToWorkDto(
    val id: String,
    val title: String?,
    @Serializable(with = InstantAsStringSerializer::class) val createdDateOnUtc: Instant,
    @Serializable(with = InstantAsStringSerializer::class) val updatedDateOnUtc: Instant,
    val isDeleted: Boolean,
    val fromTime: String,
    val toTime: String,
    val daysOfWeek: List<Int>,
    @Serializable(with = InstantAsStringSerializer::class) val fromDateOnUtc: Instant,
    @Serializable(with = InstantAsStringSerializer::class) val toDateOnUtc: Instant,
    val membersId: List<String>
)
