/*
 * Registers one check, on amount, that reads the model each time it runs and returns an error
 * message or null when valid.
 */
package com.belrolor.talberel.ui.member

import com.belrolor.talberel.ui.tooling.Validator

class MemberTransactionModelValidator(private val model: MemberTransactionModel) : Validator() {
    init {
        validations[model::amount] = validation {
            if (model.amount == null) {
                return@validation "فیلد اجباری می باشد"
            }

            // Zero and negatives fail like a missing value, so only amounts of 1 or more pass.
            if (model.amount!! <= 0) {
                return@validation "فیلد اجباری می باشد"
            }

            return@validation null
        }
    }
}
