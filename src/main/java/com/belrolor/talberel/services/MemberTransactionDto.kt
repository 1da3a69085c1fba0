/*
 * Carries one member transaction for kotlinx.serialization, with each Instant field encoded
 * through InstantAsStringSerializer rather than the default Instant encoding.
 */
package com.belrolor.talberel.services

import com.belrolor.talberel.utils.InstantAsStringSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Only transactionCode may be null, and no field has a default, so each field must appear in the
 * decoded input.
 */
@Serializable
data class MemberTransactionDto(
    val id: String,
    @Serializable(with = InstantAsStringSerializer::class)
    val createdDateOnUtc: Instant,
    @Serializable(with = InstantAsStringSerializer::class)
    val updatedDateOnUtc: Instant,
    val isDeleted: Boolean,
    val memberId: String,
    val amount: Long,
    @Serializable(with = InstantAsStringSerializer::class)
    val doneAtDateTimeOnUtc: Instant,
    @Serializable(with = InstantAsStringSerializer::class)
    val paidForDateOnUtc: Instant,
    val transactionCode: String?
)
