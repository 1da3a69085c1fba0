/*
 * Holds one member's salary record as a kotlinx serializable value, with an amount, a from/to
 * period and created/updated timestamps.
 */
package com.belrolor.talberel.services

import com.belrolor.talberel.utils.InstantAsStringSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * All four Instant fields go through InstantAsStringSerializer, so every timestamp is encoded and
 * decoded by that serializer.
 */
@Serializable
data class MemberSalaryDto(
    val id: String,
    @Serializable(with = InstantAsStringSerializer::class)
    val createdDateOnUtc: Instant,
    @Serializable(with = InstantAsStringSerializer::class)
    val updatedDateOnUtc: Instant,
    val isDeleted: Boolean,
    val memberId: String,
    val amount: Long,
    @Serializable(with = InstantAsStringSerializer::class)
    val fromDateOnUtc: Instant,
    @Serializable(with = InstantAsStringSerializer::class)
    val toDateOnUtc: Instant
)
