/*
 * Holds user-facing text either as a literal string or as a compose resource with format
 * arguments, resolved by the suspending asString; toString gives a non-suspending form that
 * appends the arguments to the resource instead of formatting them.
 */
package com.belrolor.talberel.ui.tooling

import org.jetbrains.compose.resources.getString

sealed class UiText {

    data class DynamicString(val value: String) : UiText()

    class StringResource(
        val resId: org.jetbrains.compose.resources.StringResource,
        vararg val args: Any
    ) : UiText()

    suspend fun asString() = when (this) {
        is DynamicString -> value
        is StringResource -> getString(resId, *args)
    }

    override fun toString() = when (this) {
        is DynamicString -> value
        is StringResource -> "$resId${args.joinToString(separator = "")}"
    }
}
