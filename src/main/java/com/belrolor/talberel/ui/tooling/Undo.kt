/*
 * Pairs a message with a value and the callback that invoking the undo applies to that value.
 */
package com.belrolor.talberel.ui.tooling

data class Undo<T>(
    val uiText: UiText,
    val data: T,
    val action: (T) -> Unit
) {

    operator fun invoke() = action(data)
}
