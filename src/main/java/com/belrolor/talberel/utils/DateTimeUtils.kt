/*
 * Extends kotlinx-datetime's LocalDate, LocalTime and Duration, and java.time DayOfWeek, with
 * helpers that read and move dates in the Jalali (Persian) calendar while the values themselves
 * stay Gregorian LocalDate objects. The Jalali helpers follow one path: gregorianToJalali turns
 * the stored date into a ConvertedDate, the Jalali fields are read or changed, and
 * jalaliToGregorian turns the result back into a LocalDate. getLastDayOfMonth(jYear, jMonth) finds
 * month lengths by a round trip through both converters, so month arithmetic and end-of-period
 * helpers rely on the two converters agreeing. Weekdays use a Saturday-first index 0..6, shared by
 * toIndex, indexToDayOfWeek and the lookups that return generated string resources. Instants are
 * built in the system default time zone.
 */
package com.belrolor.talberel.utils

import com.belrolor.talberel.CalendarType

import talberel.composeapp.generated.resources.Res
import talberel.composeapp.generated.resources.aban
import talberel.composeapp.generated.resources.azar
import talberel.composeapp.generated.resources.bahman
import talberel.composeapp.generated.resources.dey
import talberel.composeapp.generated.resources.esfand
import talberel.composeapp.generated.resources.farvardin
import talberel.composeapp.generated.resources.friday
import talberel.composeapp.generated.resources.friday_short
import talberel.composeapp.generated.resources.khordad
import talberel.composeapp.generated.resources.mehr
import talberel.composeapp.generated.resources.monday
import talberel.composeapp.generated.resources.monday_short
import talberel.composeapp.generated.resources.mordad
import talberel.composeapp.generated.resources.ordibehesht
import talberel.composeapp.generated.resources.saturday
import talberel.composeapp.generated.resources.saturday_short
import talberel.composeapp.generated.resources.shahrivar
import talberel.composeapp.generated.resources.sunday
import talberel.composeapp.generated.resources.sunday_short
import talberel.composeapp.generated.resources.thursday
import talberel.composeapp.generated.resources.thursday_short
import talberel.composeapp.generated.resources.tir
import talberel.composeapp.generated.resources.tuesday
import talberel.composeapp.generated.resources.tuesday_short
import talberel.composeapp.generated.resources.wednesday
import talberel.composeapp.generated.resources.wednesday_short

import java.time.DayOfWeek

import kotlin.math.abs
import kotlin.time.Duration

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atDate
import kotlinx.datetime.atTime
import kotlinx.datetime.format
import kotlinx.datetime.format.AmPmMarker
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.char
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

import org.jetbrains.compose.resources.StringResource

/**
 * Because this is a lambda, each call reads the clock and the zone again instead of keeping a
 * value fixed when the file loads.
 */
val now: () -> LocalDateTime = { Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()) }
/**
 * Shared hour:minute format; LocalTime.toShortString builds the same layout inline.
 */
val globallyTimeFormat: DateTimeFormat<LocalTime> = LocalTime.Format {
    hour(); char(':'); minute()
}

fun LocalDate.minusMonths(value: Int): LocalDate {
    // A negative count goes to plusMonths with the sign flipped.
    if (value < 0) return plusMonths(-value)

    // The months are shifted on Jalali fields, so one month means one Jalali month.
    val converted = gregorianToJalali(this.year, this.monthNumber, this.dayOfMonth).let { date ->
        if (date.month - value < 1) {
            // When the month drops below 1, the year goes back and the month wraps. For example,
            // 1403/2 minus 3 gives 2 - 3 = -1, year = 1403 - 0 - 1 = 1402, and -1 % 12 = -1, so
            // the month is 12 - 1 = 11, giving 1402/11. A remainder of 0, as in 2 - 14 = -12, is
            // read as month 12.
            var year = date.year - (abs(date.month - value) / 12)
            if (abs(date.month - value) % 12 >= 0) year -= 1
            val month = (date.month - value) % 12
            date.copy(
                year = year,
                month = if (month != 0) 12 - abs(month) else 12
            )
        } else date.copy(month = date.month - value)
    }.let {
        // Clamps the day to the length of the target month. Day 31 moved into month 7, which has
        // 30 days, becomes 30; without this, jalaliToGregorian would count past the month end and
        // land on 8/1.
        if (it.day > getLastDayOfMonth(it.year, it.month)) it.copy(day = getLastDayOfMonth(it.year, it.month))
        else it
    }
    // The LocalDate constructor rejects Gregorian fields that are out of range.
    return (converted.let { jalaliToGregorian(it.year, it.month, it.day) }
        .let { gregorianDate -> LocalDate(gregorianDate.year, gregorianDate.month, gregorianDate.day) })
}

fun LocalDate.plusMonths(value: Int): LocalDate {
    // A negative count goes to minusMonths.
    if (value < 0) return minusMonths(-value)

    val converted = gregorianToJalali(this.year, this.monthNumber, this.dayOfMonth).let { date ->
        if (date.month + value > 12) {
            // Handles overflow past month 12. For example, 1402/11 plus 3 gives 14, year = 1402 +
            // (14 - 1) / 12 = 1403 and month = 14 % 12 = 2. For 12 + 12 = 24 the year goes up by
            // one and the remainder 0 is read as month 12.
            val year = date.year + (date.month + value - 1) / 12
            val month = (date.month + value) % 12
            date.copy(
                year = year,
                month = if (month == 0) 12 else month
            )
        } else {
            date.copy(month = date.month + value)
        }
    }.let {
        // Same clamp as in minusMonths, for a day past the new month's end.
        if (it.day > getLastDayOfMonth(it.year, it.month))
            it.copy(day = getLastDayOfMonth(it.year, it.month))
        else
            it
    }
    return (converted.let { jalaliToGregorian(it.year, it.month, it.day) }
        .let { gregorianDate -> LocalDate(gregorianDate.year, gregorianDate.month, gregorianDate.day) })
}

fun LocalDate.plusDays(value: Int): LocalDate {
    // Day and week steps use plain kotlinx-datetime arithmetic, so they need no calendar
    // conversion.
    return plus(value, DateTimeUnit.DAY)
}

fun LocalDate.minusDays(value: Int): LocalDate {
    return minus(value, DateTimeUnit.DAY)
}

fun LocalDate.plusWeeks(value: Int): LocalDate {
    return plus(value, DateTimeUnit.WEEK)
}

fun LocalDate.minusWeeks(value: Int): LocalDate {
    return minus(value, DateTimeUnit.WEEK)
}

fun LocalDate.getFirstDayOfMonth(): LocalDate {
    // Moves to day 1 of the Jalali month; any date in 1403/1 maps back to 2024-03-20.
    val converted = gregorianToJalali(this.year, this.monthNumber, this.dayOfMonth).let {
        it.copy(day = 1)
    }.let { jalaliToGregorian(it.year, it.month, it.day) }

    return LocalDate(converted.year, converted.month, converted.day)
}

fun LocalDate.getFirstDayOfYear(): LocalDate {
    val converted = gregorianToJalali(this.year, this.monthNumber, this.dayOfMonth).let {
        // Moves to Jalali 1/1 of the same year, as jalaliToGregorian computes it.
        it.copy(month = 1, day = 1)
    }.let { jalaliToGregorian(it.year, it.month, it.day) }

    return LocalDate(converted.year, converted.month, converted.day)
}


// Weeks start on Saturday
fun LocalDate.getFirstDayOfWeek(): LocalDate {
    // On the JVM, LocalDate.dayOfWeek is java.time.DayOfWeek, whose ordinals run from Monday 0 to
    // Sunday 6. Adding 9 and taking the remainder gives the number of days since Saturday when
    // NUMBER_OF_WEEK_DAYS is 7. For example, Saturday gives (5 + 9) % 7 = 0, Monday gives 2 and
    // Friday gives 6.
    return minus((dayOfWeek.ordinal + 9) % NUMBER_OF_WEEK_DAYS, DateTimeUnit.DAY)
}

fun areInSameMonthOfYear(firstDate: LocalDate, secondDate: LocalDate): Boolean {
    // Compares the Jalali year and month, so two dates in one Gregorian month can still differ
    // here.
    val date1 = gregorianToJalali(firstDate.year, firstDate.monthNumber, firstDate.dayOfMonth)
    val date2 = gregorianToJalali(secondDate.year, secondDate.monthNumber, secondDate.dayOfMonth)
    return date1.year == date2.year && date1.month == date2.month
}

fun areInSameYear(
    firstDate: LocalDate,
    secondDate: LocalDate,
    calendarType: CalendarType
): Boolean {
    // Gregorian compares the stored years. Persian converts both dates first, so 2024-03-19 and
    // 2024-03-20 share a Gregorian year but fall in 1402 and 1403.
    return when (calendarType) {
        CalendarType.Gregorian -> {
            firstDate.year == secondDate.year
        }

        CalendarType.Persian -> {
            val date1 = gregorianToJalali(firstDate.year, firstDate.monthNumber, firstDate.dayOfMonth)
            val date2 = gregorianToJalali(secondDate.year, secondDate.monthNumber, secondDate.dayOfMonth)
            date1.year == date2.year
        }
    }
}

fun LocalDate.toStringDayAndMonthNameFormat(
    monthName: String,
    calendarType: CalendarType
): String {
    // The day number is the Jalali day of the month; the caller supplies the month name.
    return "${this.getDayOfMonth()} $monthName"
}

fun LocalDate.toLongString(
    monthName: String
): String {
    // The day and year are Jalali values; monthName comes from the caller.
    return "${this.getDayOfMonth()} $monthName ${this.getYear()}"
}

fun LocalDate.toShortString(
): String {
    // Joins the Jalali fields with slashes and no zero padding, so 2024-03-20 gives 1403/1/1.
    return "${this.getYear()}/${this.getMonthNumber()}/${this.getDayOfMonth()}"
}

fun LocalDate.isInNextMonthOf(targetDate: LocalDate): Boolean {
    val date1 = gregorianToJalali(this.year, this.monthNumber, this.dayOfMonth)
    val date2 =
        gregorianToJalali(targetDate.year, targetDate.monthNumber, targetDate.dayOfMonth)
    // True for any date in a later Jalali month, not only the month right after; a later year
    // counts whatever the month.
    return date1.year > date2.year || (date1.year == date2.year && date1.month > date2.month)
}

fun LocalDate.isInPrevMonthOf(targetDate: LocalDate): Boolean {
    val date1 = gregorianToJalali(this.year, this.monthNumber, this.dayOfMonth)
    val date2 =
        gregorianToJalali(targetDate.year, targetDate.monthNumber, targetDate.dayOfMonth)
    // Mirror of isInNextMonthOf: true for any earlier Jalali month or year.
    return date1.year < date2.year || (date1.year == date2.year && date1.month < date2.month)
}

fun LocalDate.isTomorrowOf(targetDate: LocalDate): Boolean {
    // Exact day offsets on the Gregorian timeline, so no calendar conversion is involved.
    return targetDate.plusDays(1) == this
}

fun LocalDate.isYesterdayOf(targetDate: LocalDate): Boolean {
    return targetDate.minusDays(1) == this
}


fun LocalDate.isTwoDaysLaterOf(targetDate: LocalDate): Boolean {
    return targetDate.plusDays(2) == this
}


fun LocalDate.isTwoDaysBeforeOf(targetDate: LocalDate): Boolean {
    return targetDate.minusDays(2) == this
}

fun LocalDate.isInNextWeekOf(targetDate: LocalDate): Boolean {
    // Both sides snap to their Saturday-start week, so any day of the week after the target
    // matches.
    return targetDate.plusWeeks(1).getFirstDayOfWeek() == this.getFirstDayOfWeek()
}

fun LocalDate.isInPrevWeekOf(targetDate: LocalDate): Boolean {
    return targetDate.minusWeeks(1).getFirstDayOfWeek() == this.getFirstDayOfWeek()
}

fun areInSameWeek(firstDate: LocalDate, secondDate: LocalDate, calendarType: CalendarType): Boolean {
    // Two dates share a week when they snap to the same Saturday.
    return firstDate.getFirstDayOfWeek() == secondDate.getFirstDayOfWeek()
}

fun LocalDate.getDayOfWeekShortName(calendarType: CalendarType): StringResource {
    val index = when (calendarType) {
        CalendarType.Gregorian -> this.dayOfWeek.toIndex()
        CalendarType.Persian -> this.dayOfWeek.toIndex()
    }
    // The index is the Saturday-first value from toIndex.
    return getDayOfWeekShortName(index)
}

fun indexToDayOfWeek(index: Int): DayOfWeek {
    // Reverses toIndex for 0..6; any other index falls back to Monday.
    return when (index) {
        0 -> DayOfWeek.SATURDAY
        1 -> DayOfWeek.SUNDAY
        2 -> DayOfWeek.MONDAY
        3 -> DayOfWeek.TUESDAY
        4 -> DayOfWeek.WEDNESDAY
        5 -> DayOfWeek.THURSDAY
        6 -> DayOfWeek.FRIDAY
        else -> DayOfWeek.MONDAY
    }
}

fun DayOfWeek.toIndex(): Int {
    // Saturday-first index: Saturday is 0 and Friday is 6, matching the order of the name lookups.
    return when (this) {
        DayOfWeek.SATURDAY -> 0
        DayOfWeek.SUNDAY -> 1
        DayOfWeek.MONDAY -> 2
        DayOfWeek.TUESDAY -> 3
        DayOfWeek.WEDNESDAY -> 4
        DayOfWeek.THURSDAY -> 5
        DayOfWeek.FRIDAY -> 6
        else -> 0
    }
}

fun List<DayOfWeek>.sort(): List<DayOfWeek> {
    // Orders by the Saturday-first index, not the enum's Monday-first order, so [MONDAY, SATURDAY]
    // becomes [SATURDAY, MONDAY]; duplicates are kept.
    return this.map { it.toIndex() }.sorted().map { indexToDayOfWeek(it) }
}

fun getDayOfWeekShortName(index: Int): StringResource {
    // An index outside 0..6 falls back to Saturday's short name.
    return when (index) {
        0 -> Res.string.saturday_short
        1 -> Res.string.sunday_short
        2 -> Res.string.monday_short
        3 -> Res.string.tuesday_short
        4 -> Res.string.wednesday_short
        5 -> Res.string.thursday_short
        6 -> Res.string.friday_short
        else -> Res.string.saturday_short
    }
}


/**
 * Each Jalali accessor runs a full conversion, so reading year, month and day converts three
 * times.
 */
fun LocalDate.getDayOfMonth(): Int =
    gregorianToJalali(this.year, this.monthNumber, this.dayOfMonth).day

fun LocalDate.getMonthNumber(): Int =
    gregorianToJalali(this.year, this.monthNumber, this.dayOfMonth).month

fun LocalDate.getMonthName(): StringResource {
    // Zero-based Jalali month index into the twelve month-name resources, with Farvardin first.
    val index = (gregorianToJalali(
        this.year,
        this.monthNumber,
        this.dayOfMonth
    ).month - 1)
    return when (index) {
        0 -> Res.string.farvardin
        1 -> Res.string.ordibehesht
        2 -> Res.string.khordad
        3 -> Res.string.tir
        4 -> Res.string.mordad
        5 -> Res.string.shahrivar
        6 -> Res.string.mehr
        7 -> Res.string.aban
        8 -> Res.string.azar
        9 -> Res.string.dey
        10 -> Res.string.bahman
        11 -> Res.string.esfand
        else -> Res.string.farvardin
    }
}

fun getMonthName(monthNumber: Int): StringResource {
    val index = monthNumber - 1
    // Takes a 1-based Jalali month number; values outside 1..12 fall back to Farvardin.
    return when (index) {
        0 -> Res.string.farvardin
        1 -> Res.string.ordibehesht
        2 -> Res.string.khordad
        3 -> Res.string.tir
        4 -> Res.string.mordad
        5 -> Res.string.shahrivar
        6 -> Res.string.mehr
        7 -> Res.string.aban
        8 -> Res.string.azar
        9 -> Res.string.dey
        10 -> Res.string.bahman
        11 -> Res.string.esfand
        else -> Res.string.farvardin
    }
}

fun DayOfWeek.getFullName(): StringResource =
    when (this) {
        DayOfWeek.SATURDAY -> Res.string.saturday
        DayOfWeek.SUNDAY -> Res.string.sunday
        DayOfWeek.MONDAY -> Res.string.monday
        DayOfWeek.TUESDAY -> Res.string.tuesday
        DayOfWeek.WEDNESDAY -> Res.string.wednesday
        DayOfWeek.THURSDAY -> Res.string.thursday
        DayOfWeek.FRIDAY -> Res.string.friday
        else -> Res.string.saturday
    }

fun DayOfWeek.getShortName(): StringResource =
    when (this) {
        DayOfWeek.SATURDAY -> Res.string.saturday_short
        DayOfWeek.SUNDAY -> Res.string.sunday_short
        DayOfWeek.MONDAY -> Res.string.monday_short
        DayOfWeek.TUESDAY -> Res.string.tuesday_short
        DayOfWeek.WEDNESDAY -> Res.string.wednesday_short
        DayOfWeek.THURSDAY -> Res.string.thursday_short
        DayOfWeek.FRIDAY -> Res.string.friday_short
        else -> Res.string.saturday_short
    }

fun LocalDate.getYear(): Int =
    gregorianToJalali(this.year, this.monthNumber, this.dayOfMonth).year

fun LocalTime.getHoursString(): String {
    // Hour in 24-hour form, zero-padded by hour()'s default padding.
    return format(LocalTime.Format { hour() })
}

fun LocalTime.getAmPmMarker(): AmPmMarker {
    // The marker text matches the AmPmMarker constant names exactly, so valueOf can parse the
    // formatted string back.
    return AmPmMarker.valueOf(format(LocalTime.Format { amPmMarker(am = "AM", pm = "PM") }))
}

fun LocalTime.toShortString(): String {
    return format(LocalTime.Format {
        hour()
        char(':')
        minute()
    })
}

fun LocalDate.getLastDayOfMonth(): LocalDate {
    // Finds the last day of the date's Jalali month through getLastDayOfMonth(year, month), then
    // converts it back.
    val converted =
        gregorianToJalali(this.year, this.monthNumber, this.dayOfMonth).let { date ->
            return@let getLastDayOfMonth(date.year, date.month).let {
                jalaliToGregorian(date.year, date.month, it)
            }
        }
    return LocalDate(converted.year, converted.month, converted.day)
}

fun LocalDate.getLastDayOfYear(): LocalDate {
    val converted =
        gregorianToJalali(this.year, this.monthNumber, this.dayOfMonth).let { date ->
            return@let getLastDayOfMonth(date.year, 12).let {
                jalaliToGregorian(date.year, 12, it)
            }
        }
    return LocalDate(converted.year, converted.month, converted.day)
}

/**
 * Midnight in the system default zone, so the instant depends on that zone.
 */
fun LocalDate.toInstant(): Instant = this.atTime(0, 0, 0, 0).toInstant(TimeZone.currentSystemDefault())

/**
 * Uses 23:59 with zero seconds and nanoseconds, in the system zone.
 */
fun LocalDate.toInstantEndingOfDay(): Instant =
    this.atTime(23, 59, 0, 0).toInstant(TimeZone.currentSystemDefault())

/**
 * Pairs the time with today's date from now(), so the result depends on when this is called.
 */
fun LocalTime.toInstant(): Instant = this.atDate(now().date).toInstant(TimeZone.currentSystemDefault())


fun Duration.toLongString(importSign: Boolean = true): String {
    val builder = StringBuilder()

    // A duration under one whole minute, of either sign, prints a fixed zero string with no sign.
    if (this.inWholeMinutes == 0L) {
        builder.append("0 ساعت")
    } else {
        // The sign prefix is added only when importSign is true; the digits come from
        // absoluteValue.
        if (importSign) {
            builder.append(if (this.isNegative()) "- " else "+ ")
        }

        val absoluteDuration = this.absoluteValue
        val hours = absoluteDuration.inWholeHours
        val minutes = (absoluteDuration.inWholeMinutes % 60).toInt()
        val seconds = (absoluteDuration.inWholeSeconds % 60).toInt()
        // The seconds and nanoseconds only decide showSeconds; they are never printed.
        val nanoseconds = (absoluteDuration.inWholeNanoseconds % 1_000_000_000).toInt()

        val showHours = hours != 0L
        val showMinutes = minutes != 0
        val showSeconds = seconds != 0 || nanoseconds != 0
        if (showHours) {
            builder.append(hours).append(" ساعت ")
        }
        // Minutes print when nonzero, or as 0 when hours and a leftover of seconds both exist. So
        // 1h 0m 30s prints the hours, then 0 minutes, while exactly 2h prints only the hours part
        // with its trailing space.
        if (showMinutes || (showSeconds && showHours)) {
            builder.append(minutes).append(" دقیقه")
        }
    }

    return builder.toString()
}

/**
 * Plain year/month/day holder used by both converters; the fields hold whichever calendar the
 * producing function returns.
 */
data class ConvertedDate(
    val year: Int,
    val month: Int,
    val day: Int
)

// Number of days in the given Jalali month
fun getLastDayOfMonth(jYear: Int, jMonth: Int): Int {
    /**
     * Converts day 1 of the next Jalali month to Gregorian, with month 12 rolling to month 1 of
     * jYear + 1, steps back one day, and reads the Jalali day. For 1402/12 this steps back from
     * 2024-03-20 to 2024-03-19, which reads as 1402/12/29, so the month has 29 days.
     */
    val gregorianFirstDayOfNextMonth = jalaliToGregorian(
        if (jMonth == 12) jYear + 1 else jYear,
        if (jMonth == 12) 1 else (jMonth + 1),
        1
    )
    return LocalDate(
        gregorianFirstDayOfNextMonth.year,
        gregorianFirstDayOfNextMonth.month,
        gregorianFirstDayOfNextMonth.day
    ).minus(1, DateTimeUnit.DAY).let {
        gregorianToJalali(
            it.year,
            it.monthNumber,
            it.dayOfMonth
        ).day
    }
}

// Converts a Gregorian date to the Jalali (Persian) calendar
fun gregorianToJalali(gy: Int, gm: Int, gd: Int): ConvertedDate {
    // Days before each Gregorian month in a non-leap year, indexed by gm - 1.
    val gdm = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
    // From March on, the leap count uses gy + 1, so February 29 of gy is counted only for dates
    // after February.
    val gy2 = if (gm > 2) gy + 1 else gy
    var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100
    days += (gy2 + 399) / 400 + gd + gdm[gm - 1]
    // Splits the day count into blocks of 12053 days (33 * 365 + 8), then 1461 days (4 * 365 + 1),
    // then single years.
    var jy = -1595 + 33 * (days / 12053)
    days %= 12053
    jy += 4 * (days / 1461)
    days %= 1461
    // A remainder past 365 spans the first year of a block, so the years and days are taken from
    // days - 1.
    if (days > 365) {
        jy += ((days - 1) / 365)
        days = (days - 1) % 365
    }
    val jm: Int
    val jd: Int
    // The first six months have 31 days (186 = 6 * 31) and the rest have 30. For 2024-03-20, days
    // = 1094997: 90 blocks leave 10227, exactly 7 blocks of 1461 leave 0, so jy = -1595 + 2970 +
    // 28 = 1403 and the result is 1403/1/1.
    if (days < 186) {
        jm = 1 + (days / 31)
        jd = 1 + (days % 31)
    } else {
        jm = 7 + ((days - 186) / 30)
        jd = 1 + ((days - 186) % 30)
    }
    return ConvertedDate(jy, jm, jd)
}

// Converts a Jalali (Persian) date to the Gregorian calendar
fun jalaliToGregorian(jy: Int, jm: Int, jd: Int): ConvertedDate {
    val gm: Int
    var gd: Int
    var days: Int
    val isLeapYear: Boolean
    val jy2 = jy + 1595
    days = -355668 + (365 * jy2) + (jy2 / 33 * 8) + ((jy2 % 33 + 3) / 4)
    // Adds the day of the year using the same 31/30 month split as gregorianToJalali.
    days += jd + (if (jm < 7) (jm - 1) * 31 else (jm - 7) * 30 + 186)
    // Splits into spans of 146097 days, then 36524-day groups with one-day adjustments, then
    // 1461-day blocks and years. For 1403/1/1, days = 739330: 5 spans leave 8845 and 6 blocks
    // leave 79, so gy2 = 2024 and gd = 80.
    var gy2 = 400 * (days / 146097)
    days %= 146097
    if (days > 36524) {
        gy2 += 100 * (--days / 36524)
        days %= 36524
        if (days >= 365) {
            days++
        }
    }
    gy2 += 4 * (days / 1461)
    days %= 1461
    if (days > 365) {
        gy2 += ((days - 1) / 365)
        days = (days - 1) % 365
    }
    gd = days + 1
    isLeapYear = ((gy2 % 4 == 0) && (gy2 % 100 != 0)) || (gy2 % 400 == 0)
    var i = 0
    // Index 0 holds a zero length so the loop ends with i on the 1-based month. In 2024, gd 80
    // subtracts 31 and 29 and stops at March 20; gd 60 in a non-leap year gives March 1.
    val monthDays = intArrayOf(0, 31, if (isLeapYear) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    while (i < 13 && gd > monthDays[i]) {
        gd -= monthDays[i]
        i++
    }
    gm = i
    return ConvertedDate(gy2, gm, gd)
}
