/*
 * Validates a daily log model: both times are required, and the exit may not precede the entry.
 */
package com.belrolor.talberel.ui

import com.belrolor.talberel.ui.tooling.Validator

internal class MemberDailyLogModelValidator(
    private val model: MemberDailyLogModel
) : Validator() {

    init {
        validations[model::enterTime] = validation {
            if (model.enterTime == null) "فیلد اجباری می باشد"
            else null
        }

        // Equal enter and exit times pass, since only a strictly earlier exit fails; the order
        // check is skipped while enterTime is null.
        validations[model::exitTime] = validation {
            if (model.exitTime == null) "فیلد اجباری می باشد"
            else if (model.enterTime != null && model.exitTime!! < model.enterTime!!) "خروج باید بعد از ورود باشد"
            else null
        }
    }
}
