/*
 * Keeps a reference to HoursToWork's isDeleted property, private to this file.
 */
package com.belrolor.talberel.data

private val HoursToWorkIsDeletedProperty = HoursToWork::isDeleted
