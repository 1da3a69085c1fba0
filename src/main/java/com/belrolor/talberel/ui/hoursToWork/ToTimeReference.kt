/*
 * Declares a private extension returning the model's bound toTime property reference.
 */
package com.belrolor.talberel.ui.hoursToWork

private fun HoursToWorkModel.toTimeReference() = this::toTime
