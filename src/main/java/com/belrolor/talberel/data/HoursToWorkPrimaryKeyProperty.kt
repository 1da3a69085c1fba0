/*
 * Refers to the same _id property as HoursToWorkIdProperty, but privately here.
 */
package com.belrolor.talberel.data

private val HoursToWorkPrimaryKeyProperty = HoursToWork::_id
