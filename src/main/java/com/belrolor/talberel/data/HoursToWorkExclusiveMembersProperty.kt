/*
 * Keeps a reference to HoursToWork's _exclusiveMembers property, private to this file.
 */
package com.belrolor.talberel.data

private val HoursToWorkExclusiveMembersProperty = HoursToWork::_exclusiveMembers
