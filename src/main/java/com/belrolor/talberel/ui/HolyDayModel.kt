/*
 * Holds one holiday date as Compose state, starting at today's date.
 */
package com.belrolor.talberel.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.belrolor.talberel.utils.now

class HolyDayModel {
    var date by mutableStateOf(now().date)
}
