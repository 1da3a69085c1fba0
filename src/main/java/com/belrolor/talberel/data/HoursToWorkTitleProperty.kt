/*
 * Keeps a reference to HoursToWork's title property, private to this file.
 */
package com.belrolor.talberel.data

private val HoursToWorkTitleProperty = HoursToWork::title
