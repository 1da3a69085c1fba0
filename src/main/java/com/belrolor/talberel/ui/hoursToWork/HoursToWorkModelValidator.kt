/*
 * Registers checks keyed by property in the Validator base map, each returning a message or null.
 * The comparison is strict, so equal values pass: 09:00 to 09:00 gives null.
 */
package com.belrolor.talberel.ui.hoursToWork

import com.belrolor.talberel.ui.tooling.Validator

class HoursToWorkModelValidator(private val model: HoursToWorkModel) :
    Validator() {
    init {
        validations[model::toTime] = validation {
            if (model.toTime < model.fromTime)
                "ساعت پایان نمیتواند قبل از ساعت شروع باشد"
            else null
        }
        validations[model::toDate] = validation {
            if (model.toDate < model.fromDate)
                "تاریخ پایان نمیتواند قبل از تاریخ شروع باشد"
            else null
        }
    }
}
