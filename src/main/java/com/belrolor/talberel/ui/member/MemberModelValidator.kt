/*
 * Registers one rule per MemberModel field with the Validator base, keyed by property reference;
 * each rule returns an error message, or null when the field is valid.
 */
package com.belrolor.talberel.ui.member

import com.belrolor.talberel.ui.tooling.Validator
import kotlin.text.isBlank

class MemberModelValidator(private val model: MemberModel) : Validator() {
    init {
        validations[model::firstName] = validation {
            if (model.firstName.isBlank()) "فیلد اجباری می باشد" else null
        }

        validations[model::lastName] = validation {
            if (model.lastName.isBlank()) "فیلد اجباری می باشد" else null
        }

        validations[model::membershipDate] = validation {
            if (model.membershipDate == null) "فیلد اجباری می باشد" else null
        }

        validations[model::exitDate] = validation {
            // Checked only when both dates are set; an exit date equal to the membership date
            // passes because the comparison is strict.
            if (model.exitDate != null && model.membershipDate != null && model.exitDate!! < model.membershipDate!!) {
                "تاریخ جدایی نمیتواند قبل تر از تاریخ عضویت باشد"
            } else null
        }
    }
}
