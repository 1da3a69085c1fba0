/*
 * Keeps a reference to HoursToWork's _createdOnUtc property, private to this file.
 */
package com.belrolor.talberel.data

private val HoursToWorkCreatedOnUtcProperty = HoursToWork::_createdOnUtc
