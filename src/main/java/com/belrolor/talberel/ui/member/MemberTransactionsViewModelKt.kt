@file:JvmName("MemberTransactionsViewModelKt")

package com.belrolor.talberel.ui.member

import com.belrolor.talberel.data.MemberTransaction
import com.belrolor.talberel.utils.toInstant

import kotlin.time.ExperimentalTime
import kotlin.uuid.ExperimentalUuidApi

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

@OptIn(ExperimentalUuidApi::class, ExperimentalTime::class)
fun MemberTransaction.toModel(): MemberTransactionModel {
    return MemberTransactionModel().let { model ->
        model.id = id
        // Stored instants are shown in the device's current time zone, and paidForDate keeps only
        // that local date.
        model.doneAtDateTime = doneAtDateTimeOnUtc.toLocalDateTime(TimeZone.currentSystemDefault())
        model.paidForDate = paidForDateOnUtc.toLocalDateTime(TimeZone.currentSystemDefault()).date
        model.transactionCode = transactionCode
        model.amount = amount
        model
    }
}

@OptIn(ExperimentalTime::class)
fun MemberTransactionModel.toMemberTransaction(): MemberTransaction {
    // The id is not copied here, and a null amount is stored as 0.
    return MemberTransaction().let { transaction ->
        transaction.doneAtDateTimeOnUtc = doneAtDateTime.toInstant(TimeZone.currentSystemDefault())
        // This is the project's own toInstant, which takes no time zone argument.
        transaction.paidForDateOnUtc = paidForDate.toInstant()
        transaction.transactionCode = transactionCode
        transaction.amount = amount ?: 0L
        transaction
    }
}
