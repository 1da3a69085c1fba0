package com.belrolor.talberel.ui.member

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle

/**
 * Receiver of a SentenceBuilder block: props is the row's leave, and the strings added are joined
 * in order. The list shows a cell as a plain string, so a style only groups the strings added
 * inside it.
 */
internal class SentenceBuilderScope(val props: MemberLeaveModel) {
    private val sentence = StringBuilder()

    fun addString(text: String?) {
        sentence.append(text ?: "")
    }

    fun addStyle(style: SpanStyle, length: Int, block: SentenceBuilderScope.() -> Unit) = block()

    override fun toString() = sentence.toString()
}

/**
 * Makes a list cell of a leave row from the strings the block adds.
 */
internal fun SentenceBuilder(block: @Composable SentenceBuilderScope.() -> Unit): @Composable (MemberLeaveModel) -> String =
    { SentenceBuilderScope(it).apply { block() }.toString() }
