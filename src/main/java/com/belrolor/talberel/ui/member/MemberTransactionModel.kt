/*
 * Holds a transaction entry as Compose snapshot state so UI reading it recomposes on change; both
 * dates start from now(), and id, transactionCode and amount start null.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.belrolor.talberel.utils.now
import kotlin.uuid.Uuid
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

class MemberTransactionModel {
    var id: Uuid? by mutableStateOf(null)

    var doneAtDateTime: LocalDateTime by mutableStateOf(now())
    var paidForDate: LocalDate by mutableStateOf(now().date)

    var transactionCode: String? by mutableStateOf(null)

    var amount: Long? by mutableStateOf(null)
}
