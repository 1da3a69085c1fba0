/*
 * Declares a private extension returning the model's bound toDate property reference.
 */
package com.belrolor.talberel.ui.hoursToWork

private fun HoursToWorkModel.toDateReference() = this::toDate
