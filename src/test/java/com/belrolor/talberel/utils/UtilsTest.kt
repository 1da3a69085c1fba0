/*
 * Checks the app's shared helpers against fixed inputs: conversion between Gregorian dates and the
 * Jalali calendar, with the Jalali month, year and Saturday-based week worked out around a date;
 * month steps; a string serializer for instants; checkbox colors taken from a color scheme; amount
 * and duration texts; and the member form validator. Each test builds its own values and shares no
 * state with the others, so they can run in any order. The class runs under the Robolectric
 * runner.
 */
package com.belrolor.talberel.utils

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.belrolor.talberel.CalendarType
import com.belrolor.talberel.ui.member.MemberModel
import com.belrolor.talberel.ui.member.MemberModelValidator
import com.belrolor.talberel.ui.tokens.CheckboxTokens
import com.belrolor.talberel.ui.tooling.ThousandSeparatorTransformation
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import talberel.composeapp.generated.resources.Res
import talberel.composeapp.generated.resources.friday_short
import talberel.composeapp.generated.resources.saturday_short

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun jalaliConversionAndYearMonthBounds() {
        // Nowruz 1403 and the last day of leap 1403 (Esfand has 30 days), of common 1402 (29 days)
        assertEquals(ConvertedDate(1403, 1, 1), gregorianToJalali(2024, 3, 20))
        assertEquals(ConvertedDate(1402, 12, 29), gregorianToJalali(2024, 3, 19))
        // 1403/12/30 exists only because 1403 is a leap year, and the next day, 1404/1/1, is
        // checked just below.
        assertEquals(ConvertedDate(2025, 3, 20), jalaliToGregorian(1403, 12, 30))
        assertEquals(ConvertedDate(2025, 3, 21), jalaliToGregorian(1404, 1, 1))
        assertEquals(listOf(31, 30, 30, 29), listOf(getLastDayOfMonth(1403, 6), getLastDayOfMonth(1403, 7), getLastDayOfMonth(1403, 12), getLastDayOfMonth(1402, 12)))
        // Every day of ten years converts there and back
        var day = LocalDate(2016, 1, 1)
        // Ten years from 2016 hold three leap days (2016, 2020, 2024), so 3650 + 3 = 3653 days.
        // This reaches the last day of 2025 and crosses every Jalali year boundary in between.
        repeat(3653) {
            val j = gregorianToJalali(day.year, day.monthNumber, day.dayOfMonth)
            // The date text is passed as the message, so a failure names the day that did not
            // round-trip.
            assertEquals(day.toString(), ConvertedDate(day.year, day.monthNumber, day.dayOfMonth), jalaliToGregorian(j.year, j.month, j.day))
            day = day.plus(1, DateTimeUnit.DAY)
        }
        // The Jalali year and month around a date, also when they cross the Gregorian year
        val dey1403 = LocalDate(2025, 1, 10)
        // Dey 1403 falls in January, so its Jalali year starts and ends in different Gregorian
        // years.
        assertEquals(LocalDate(2024, 3, 20), dey1403.getFirstDayOfYear())
        assertEquals(LocalDate(2025, 3, 20), dey1403.getLastDayOfYear())
        // 2024-10-01 is 1403/7/10. Mehr starts on 2024-09-22 and has 30 days, so it ends on
        // 2024-10-21.
        assertEquals(LocalDate(2024, 9, 22), LocalDate(2024, 10, 1).getFirstDayOfMonth())
        assertEquals(LocalDate(2024, 10, 21), LocalDate(2024, 10, 1).getLastDayOfMonth())
        // 2024-03-01 lies in Esfand 1402, which has 29 days in that common year.
        assertEquals(LocalDate(2024, 3, 19), LocalDate(2024, 3, 1).getLastDayOfMonth())
    }

    @Test
    fun monthStepsAndSaturdayWeeks() {
        val bahman1403Last = LocalDate(2025, 2, 18)      // 1403/11/30
        // Day 30 is kept when the target month has 30 days, as leap Esfand does. The next line
        // shows the same step clamped to 29 in a common year.
        assertEquals(LocalDate(2025, 3, 20), bahman1403Last.plusMonths(1))   // 1403/12/30
        assertEquals(LocalDate(2024, 3, 19), LocalDate(2024, 2, 19).plusMonths(1))   // 1402/11/30 -> 1402/12/29
        assertEquals(LocalDate(2026, 2, 19), bahman1403Last.plusMonths(12))   // 1404/11/30
        // Two steps from Bahman wrap into Farvardin 1404, which has 31 days, so day 30 stays.
        assertEquals(LocalDate(2025, 4, 19), bahman1403Last.plusMonths(2))   // 1404/1/30
        assertEquals(LocalDate(2024, 3, 5), LocalDate(2024, 4, 3).plusMonths(-1))   // 1403/1/15 -> 1402/12/15
        assertEquals(LocalDate(2023, 2, 19), bahman1403Last.plusMonths(-24))   // 1401/11/30
        assertTrue(areInSameMonthOfYear(LocalDate(2024, 9, 22), LocalDate(2024, 10, 21)))
        // 2024-09-21 is 1403/6/31, the last day of Shahrivar, so it is a different month from the
        // next day.
        assertFalse(areInSameMonthOfYear(LocalDate(2024, 9, 21), LocalDate(2024, 9, 22)))
        // The last day of 1403 and the first of 1404 count as adjacent months even though the
        // Jalali year changes.
        assertTrue(LocalDate(2025, 3, 21).isInNextMonthOf(LocalDate(2025, 3, 20)))
        assertTrue(LocalDate(2025, 3, 20).isInPrevMonthOf(LocalDate(2025, 3, 21)))
        // Weeks start on Saturday
        assertEquals(LocalDate(2024, 9, 28), LocalDate(2024, 10, 3).getFirstDayOfWeek())
        // 2024-09-28 is a Saturday, so it maps to itself. The Friday on the next line is the last
        // day of that same week.
        assertEquals(LocalDate(2024, 9, 28), LocalDate(2024, 9, 28).getFirstDayOfWeek())
        assertEquals(LocalDate(2024, 9, 28), LocalDate(2024, 10, 4).getFirstDayOfWeek())
        // A date's short day name, in either calendar
        assertEquals(Res.string.saturday_short, LocalDate(2024, 9, 28).getDayOfWeekShortName(CalendarType.Persian))
        assertEquals(Res.string.friday_short, LocalDate(2024, 10, 4).getDayOfWeekShortName(CalendarType.Gregorian))
    }

    @Test
    fun instantTextsReadBackAsWritten() {
        val instant = Instant.parse("2024-08-18T14:30:15.250Z")
        // The round trip keeps the 250 milliseconds.
        assertEquals(instant, Json.decodeFromString(InstantAsStringSerializer, Json.encodeToString(InstantAsStringSerializer, instant)))
        // the server's text carries no zone
        assertEquals(Instant.parse("2024-08-18T14:30:15Z"), Json.decodeFromString(InstantAsStringSerializer, "\"2024-08-18T14:30:15\""))
    }

    @Test
    fun checkboxColorsFollowTheColorScheme() = with(CheckboxTokens) {
        val light = lightColorScheme(primary = Color.Blue)
        val dark = darkColorScheme(primary = Color.Yellow)
        assertEquals(Color.Blue, light.getDefaultCheckboxColors().checkedBoxColor)
        assertEquals(Color.Yellow, dark.getDefaultCheckboxColors().checkedBoxColor)
    }

    @Test
    fun amountAndDurationTexts() {
        assertEquals("1,234,567", insertThousandSeparators("1234567"))
        assertEquals("123,456", insertThousandSeparators("123456"))
        // The minus sign stays outside the digit groups.
        assertEquals("-1,234", insertThousandSeparators("-1234"))
        assertEquals("0 تومان", insertThousandSeparators("0").addCurrencyName())
        assertEquals("یک میلیون و دویست و پنجاه هزار تومان", 1_250_000L.convertToPersianWords())
        assertEquals("سیصد و پانزده تومان", 315L.convertToPersianWords())
        // Zero gets its own word rather than an empty number part.
        assertEquals("صفر تومان", 0L.convertToPersianWords())
        // The amount field shows separators while the cursor keeps to the digits around them
        val shown = ThousandSeparatorTransformation().filter(AnnotatedString("1234567"))
        assertEquals("1,234,567", shown.text.text)
        // Original offset 2 (after "12") maps to 3, past the comma. Offset 7 maps to 9, the end of
        // the shown text.
        assertEquals(listOf(0, 1, 3, 4, 5, 7, 8, 9), listOf(0, 1, 2, 3, 4, 5, 6, 7).map(shown.offsetMapping::originalToTransformed))
        // The positions on either side of each comma map to the same digit offset: both 1 and 2
        // map to 1, and both 5 and 6 map to 4.
        assertEquals(listOf(0, 1, 1, 2, 3, 4, 4, 5, 6, 7), (0..9).map(shown.offsetMapping::transformedToOriginal))
        // Worked and leave minutes in the member report
        assertEquals("- 1 ساعت 30 دقیقه", (-90).minutes.toLongString())
        assertEquals("2 ساعت 5 دقیقه", (2.hours + 5.minutes).toLongString(importSign = false))
        // A zero duration shows only the hour part.
        assertEquals("0 ساعت", 30.minutes.minus(30.minutes).toLongString())
    }

    @Test
    fun validatorShowsErrorsOnlyAfterFirstValidate() {
        val model = MemberModel()
        val validator = MemberModelValidator(model)
        // Before the first `validate`, an empty model counts as valid and shows no errors.
        assertTrue(validator.isValid)
        assertFalse(validator.hasError(model::firstName))
        assertNull(validator.errorMessage(model::firstName))

        // `validate` reports the empty required name and turns error display on.
        assertFalse(validator.validate())
        assertTrue(validator.hasError(model::firstName))
        assertEquals("فیلد اجباری می باشد", validator.errorMessage(model::firstName))

        model.firstName = "علی"
        model.lastName = "رضایی"
        model.membershipDate = LocalDate(2024, 3, 20)
        // The error clears without calling `validate` again, so checks after the first call read
        // the model's current values.
        assertFalse(validator.hasError(model::firstName))
        assertTrue(validator.isValid)
    }
}
