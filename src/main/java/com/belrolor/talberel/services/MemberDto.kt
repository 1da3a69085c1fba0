/*
 * Plain serializable data holder for one member: an identifier, names, a deletion flag and four
 * UTC timestamps.
 */
package com.belrolor.talberel.services

import com.belrolor.talberel.utils.InstantAsStringSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Every Instant field, including the nullable membership and exit dates, is encoded through
 * InstantAsStringSerializer rather than the default Instant serializer.
 */
@Serializable
data class MemberDto(
    val id: String,
    @Serializable(with = InstantAsStringSerializer::class)
    val createdDateOnUtc: Instant,
    @Serializable(with = InstantAsStringSerializer::class)
    val updatedDateOnUtc: Instant,
    val isDeleted: Boolean,
    val firstName: String,
    val lastName: String,
    @Serializable(with = InstantAsStringSerializer::class)
    val membershipDateOnUtc: Instant?,
    @Serializable(with = InstantAsStringSerializer::class)
    val exitDateOnUtc: Instant?
)
