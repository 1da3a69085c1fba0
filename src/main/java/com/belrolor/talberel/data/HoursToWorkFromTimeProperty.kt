/*
 * Keeps a reference to HoursToWork's fromTime property, private to this file.
 */
package com.belrolor.talberel.data

private val HoursToWorkFromTimeProperty = HoursToWork::fromTime
