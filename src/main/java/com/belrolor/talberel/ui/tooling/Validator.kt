/*
 * Base for form state that reports field errors only after validate() is first called. Subclasses
 * register one error state per mutable property in validations, such as states built with
 * validation(), whose block returns an error message or null. isValid is derived from those states
 * and the validation flag, so it recomputes whenever either changes.
 */
package com.belrolor.talberel.ui.tooling

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.reflect.KMutableProperty0

abstract class Validator {
    protected var isValidationOn by mutableStateOf(false)

    protected val validations = mutableStateMapOf<KMutableProperty0<*>, State<String?>>()

    val isValid by derivedStateOf {
        if (!isValidationOn) return@derivedStateOf true
        if (validations.isEmpty()) return@derivedStateOf true
        !validations.any { it.value.value != null }
    }

    fun validate(): Boolean {
        isValidationOn = true
        return isValid
    }

    fun errorMessage(field: KMutableProperty0<*>): String? {
        // Throws if the field was never registered in validations; before validate() runs, a state
        // built by validation() yields null.
        return validations[field]!!.value
    }

    fun hasError(field: KMutableProperty0<*>): Boolean {
        return isValidationOn && validations[field]?.value != null
    }

    /**
     * Returning null while validation is off keeps errors hidden until validate() sets the flag,
     * after which the block's result shows and follows the state it reads.
     */
    fun validation(block: () -> String?) = derivedStateOf {
        if (!isValidationOn) return@derivedStateOf null
        block()
    }
}
