/*
 * Saver objects that let saved state hold LocalDate, Color, CalendarState and DialogState. They
 * store these as a string, a list of four floats, a string and a boolean, and rebuild each value
 * from that form. All of them live in the companion, so they are used without an instance.
 */
package com.belrolor.talberel.ui.tooling

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.ui.graphics.Color

import com.belrolor.talberel.ui.components.calendarlist.CalendarState
import com.belrolor.talberel.ui.components.dialog.DialogState

import kotlinx.datetime.LocalDate
import kotlinx.datetime.format
import kotlinx.datetime.format.char

class Savers {
    companion object {
        /**
         * Writes year, month and day separated by slashes. The same format parses the text back,
         * so a date restores exactly as it was written.
         */
        private val dateFormat = LocalDate.Format {
            year()
            char('/')
            monthNumber()
            char('/')
            dayOfMonth()
        }

        /**
         * Default saver implementation for [LocalDate], using "yyyy/MM/dd" format.
         */
        val LocalDateSaver = Saver(save = { date: LocalDate ->
            date.format(dateFormat)
        }, restore = { stringDate: String ->
            LocalDate.parse(stringDate, dateFormat)
        })

        /**
         * Implementation of [Saver], for saving [Color] state.
         */
        val ColorSaver = listSaver<Color, Float>(save = {
            listOf(
                it.red, it.green, it.blue, it.alpha
            )
        }, restore = {
            Color(
                red = it[0],
                green = it[1],
                blue = it[2],
                alpha = it[3],
            )
        })

        /**
         * Round-trips through toString and CalendarState.parse, so those two must keep one
         * matching text form.
         */
        val CalendarStateSaver = Saver<CalendarState, String>(
            save = { it.toString() },
            restore = { CalendarState.parse(value = it) },
        )

        /**
         * Only the showing flag is saved, and restore rebuilds a DialogState from that flag alone
         * through initialShowing.
         */
        val DialogStateSaver: Saver<DialogState, Boolean> = Saver(save = {
            it.isShowing
        }, restore = {
            DialogState(initialShowing = it)
        })
    }
}
