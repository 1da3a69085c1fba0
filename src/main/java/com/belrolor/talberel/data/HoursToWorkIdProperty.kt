/*
 * Keeps a reference to HoursToWork's _id property, private to this file.
 */
package com.belrolor.talberel.data

private val HoursToWorkIdProperty = HoursToWork::_id
