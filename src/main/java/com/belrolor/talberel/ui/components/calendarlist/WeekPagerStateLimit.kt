/*
 * Exposes MONTHS_LIMIT as a no-argument reference that returns its Int value.
 */
package com.belrolor.talberel.ui.components.calendarlist

import com.belrolor.talberel.utils.MONTHS_LIMIT

internal val weekPagerStateLimit: () -> Int = ::MONTHS_LIMIT
