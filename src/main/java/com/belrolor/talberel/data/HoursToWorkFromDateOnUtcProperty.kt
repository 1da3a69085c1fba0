/*
 * Keeps a reference to HoursToWork's _fromDateOnUtc property, private to this file.
 */
package com.belrolor.talberel.data

private val HoursToWorkFromDateOnUtcProperty = HoursToWork::_fromDateOnUtc
