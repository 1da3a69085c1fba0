/*
 * Keeps a reference to HoursToWork's _updatedOnUtc property, private to this file.
 */
package com.belrolor.talberel.data

private val HoursToWorkUpdatedOnUtcProperty = HoursToWork::_updatedOnUtc
