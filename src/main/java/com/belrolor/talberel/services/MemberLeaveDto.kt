/*
 * Holds one member leave record for kotlinx serialization, where every Instant field, from
 * creation and update times to the leave's start and end, is encoded through
 * InstantAsStringSerializer.
 */
package com.belrolor.talberel.services

import com.belrolor.talberel.utils.InstantAsStringSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * The title may be null, and the leave type is kept as a bare integer code.
 */
@Serializable
data class MemberLeaveDto(
    val id: String,
    @Serializable(with = InstantAsStringSerializer::class) val createdDateOnUtc: Instant,
    @Serializable(with = InstantAsStringSerializer::class) val updatedDateOnUtc: Instant,
    val isDeleted: Boolean,
    val memberId: String,
    val title: String?,
    val leaveType: Int,
    @Serializable(with = InstantAsStringSerializer::class) val fromDateOnUtc: Instant,
    @Serializable(with = InstantAsStringSerializer::class) val toDateOnUtc: Instant,
)
