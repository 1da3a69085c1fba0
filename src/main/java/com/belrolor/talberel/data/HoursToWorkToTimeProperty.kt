/*
 * Keeps a reference to HoursToWork's toTime property, private to this file.
 */
package com.belrolor.talberel.data

private val HoursToWorkToTimeProperty = HoursToWork::toTime
