/*
 * Describes a member's daily log record for kotlinx serialization: ids, creation and update
 * instants, a deletion flag, and optional enter and exit instants.
 */
package com.belrolor.talberel.services

import com.belrolor.talberel.utils.InstantAsStringSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Every Instant field goes through InstantAsStringSerializer, and the enter and exit fields may be
 * null.
 */
@Serializable
data class MemberDailyLogDto(
    val id: String,
    @Serializable(with = InstantAsStringSerializer::class)
    val createdDateOnUtc: Instant,
    @Serializable(with = InstantAsStringSerializer::class)
    val updatedDateOnUtc: Instant,
    val isDeleted: Boolean,
    val memberId: String,
    @Serializable(with = InstantAsStringSerializer::class)
    val enterDateTimeOnUtc: Instant?,
    @Serializable(with = InstantAsStringSerializer::class)
    val exitDateTimeOnUtc: Instant?,

)
