/*
 * Tracks a calendar transition toward month or week view, or its completion.
 */
package com.belrolor.talberel.ui.components.calendarlist

internal sealed interface ChangingState {

    data object ToMonthView : ChangingState

    data object ToWeekView : ChangingState

    data object Completed : ChangingState
}
