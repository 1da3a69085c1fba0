/*
 * Closed set of calendar systems that LocalCalendarType can select.
 */
package com.belrolor.talberel

sealed interface CalendarType {
    data object Gregorian : CalendarType
    data object Persian : CalendarType
}
