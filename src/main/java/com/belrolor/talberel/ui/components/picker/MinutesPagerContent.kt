/*
 * Draws one page of a minutes picker pager, where each page index stands for minute index % 60.
 * The caller owns the shared state: which page is current, whether editing is on, and the text
 * being edited. Tapping the current page fills the text with its minute, fully selected, and turns
 * editing on. The page then swaps to a numeric field. Once the typed number is complete, the field
 * reports it through onValueChanged, closes itself and moves the pager to the matching page.
 */
package com.belrolor.talberel.ui.components.picker

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

/**
 * Keeps references to state that the caller also reads and writes, so changes made here show up in
 * the pager that hosts it.
 */
class MinutesPagerContent(
    private val showTextField: MutableState<Boolean>,
    private val currentPage: MutableIntState,
    private val textFieldFocusRequester: FocusRequester,
    private val onConfirm: () -> Unit,
    private val onValueChanged: (Int) -> Unit,
    private val textFieldValue: MutableState<TextFieldValue>,
    private val pageCount:Int
) {
    @Composable
    operator fun invoke(
        pageScope: PagerScope, index: Int
    ) {
        // Pages repeat minutes, so for example index 125 shows minute 5.
        val minute = index % 60


        // This is true only for the current page while editing is on, so every other page keeps
        // showing plain text.
        AnimatedContent(
            targetState = showTextField.value && index == currentPage.intValue
        ) { editing ->
            if (editing) {
                // editing mode - show textfield
                BasicTextField(
                    value = textFieldValue.value,
                    onValueChange = { newValue ->
                        // an empty field is accepted so the user can clear it and type a new number
                        if(newValue.text.isEmpty()){
                            textFieldValue.value=newValue
                            return@BasicTextField
                        }

                        val parsedNumber = newValue.text.toIntOrNull()

                        // only minutes between 0 and 59 are accepted
                        if ( parsedNumber == null || parsedNumber < 0 || parsedNumber > 59) return@BasicTextField
                        textFieldValue.value = newValue

                        // commit once no further digit can follow: two digits, or a single digit above 5
                        if (newValue.text.length == 2 || (newValue.text.length == 1 && parsedNumber>5)) {
                            // Typing "7" commits 7 at once, since no valid second digit could
                            // follow. Typing "4" waits for a second digit, and "45" commits 45.
                            onValueChanged(newValue.text.toInt())
                            showTextField.value = false
                            // For example, with pageCount 1200, minute 45 lands on page 645, and
                            // 645 % 60 gives back 45. The page maps back to the same minute only
                            // when pageCount / 2 is a multiple of 60.
                            currentPage.intValue = newValue.text.toInt() + pageCount /2
                        }
                    },
                    modifier = Modifier
                        .focusRequester(textFieldFocusRequester)
                        .onKeyEvent(remember(onConfirm) { MinutesKeyConfirmHandler(onConfirm) }),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
                    ),
                    keyboardActions = remember(onConfirm) { KeyboardActions(onNext = { onConfirm() }) },
                    textStyle = MaterialTheme.typography.titleLarge.copy(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    ),
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary)
                )

                // handling focus request for text field
                LaunchedEffect(editing) {
                    // The effect runs once the field enters composition, after focusRequester is
                    // attached, so the keyboard opens without a further tap.
                    textFieldFocusRequester.requestFocus()
                }

            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .let {
                            // Only the current page reacts to taps. The handler is remembered per
                            // minute and per showTextField state.
                            if (index == currentPage.intValue) it.clickable(onClick = remember(
                                minute, showTextField
                            ) {
                                {
                                    // Selecting both padded characters means the first typed digit
                                    // replaces them. For example, "05" becomes "3", which then
                                    // waits for a second digit.
                                    textFieldValue.value = TextFieldValue(
                                        text = minute.toString().padStart(2, '0'),
                                        selection = TextRange(0, 2)
                                    )
                                    showTextField.value = true
                                }
                            })
                            else it
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // Always shows two digits, for example "07", to match the text that the field
                    // starts with.
                    Text(
                        text = minute.toString().padStart(2, '0'),
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    }
}
