/*
 * Keeps a reference to HoursToWork's _daysOfWeek property, private to this file.
 */
package com.belrolor.talberel.data

private val HoursToWorkDaysOfWeekProperty = HoursToWork::_daysOfWeek
