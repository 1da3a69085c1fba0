/*
 * Registers checks for a MemberSalaryModel keyed by property reference; each check reads the
 * model's current values when it runs and returns an error message, or null once the value passes.
 */
package com.belrolor.talberel.ui.member

import com.belrolor.talberel.ui.tooling.Validator

class MemberSalaryModelValidator(private val model: MemberSalaryModel) : Validator() {
    init {
        validations[model::amount] = validation {
            if (model.amount == null) {
                return@validation "فیلد اجباری می باشد"
            }

            // Reached only for non-null amounts; zero and negatives get the same message as a
            // missing value.
            if (model.amount!! <= 0) {
                return@validation "فیلد اجباری می باشد"
            }

            return@validation null
        }

        // Equal dates pass; only a toDate earlier than fromDate, like the 3rd against the 5th,
        // fails.
        validations[model::toDate] = validation {
            if (model.toDate < model.fromDate) {
                return@validation "تاریخ پایان نمیتواند قبل از تاریخ شروع باشد"
            }

            return@validation null
        }
    }
}
