/*
 * Keeps a reference to HoursToWork's _toDateOnUtc property, private to this file.
 */
package com.belrolor.talberel.data

private val HoursToWorkToDateOnUtcProperty = HoursToWork::_toDateOnUtc
