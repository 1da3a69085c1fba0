/*
 * Defines the two calendar display modes and turns a stored string back into one of them.
 */
package com.belrolor.talberel.ui.components.calendarlist

public sealed interface CalendarState {

    public data object WeekView : CalendarState {
        override fun toString(): String = "WeekView"
    }

    public data object MonthView : CalendarState {
        override fun toString(): String = "MonthView"
    }

    public companion object {
        /**
         * Compares value with each state's toString, so an unknown or empty string falls back to
         * WeekView.
         */
        public fun parse(value: String): CalendarState {
            return listOf<CalendarState>(
                WeekView,
                MonthView
            ).firstOrNull { it.toString() == value } ?: WeekView
        }
    }
}
