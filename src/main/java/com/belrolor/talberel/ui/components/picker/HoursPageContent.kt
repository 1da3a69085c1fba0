/*
 * Renders one page of an hour pager. Each page shows its hour (page modulo 24) as a two-digit
 * label, and the current page can be tapped to swap that label for a numeric text field.
 * HoursPageContent does not own its state: the caller passes in the show-field flag, the current
 * page index and the field's text, and both the label click and the text input write to them. When
 * a typed hour is complete, it is reported through onValueChanged, currentPage jumps to the
 * matching page offset by half the page count, moveNext runs and the field closes. Enter, Tab or
 * the keyboard's Next action call onConfirm instead.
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
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

internal class HoursPageContent(
    private val showTextField: MutableState<Boolean>,
    private val currentPage: MutableIntState,
    private val textFieldFocusRequester: FocusRequester,
    private val onConfirm: () -> Unit,
    private val onValueChanged: (Int) -> Unit,
    private val moveNext: () -> Unit,
    private val textFieldValue: MutableState<TextFieldValue>,
    private val pageCount: Int,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // The page index grows past 23, so it wraps to an hour; for example, page 50 shows hour 2.
        val hours = page % 24
        // Only the pager's current page can show the field, even while the shared flag is true.
        val showHourTextField = showTextField.value && page == currentPage.value

        AnimatedContent(
            targetState = showHourTextField,
        ) { isShowingHourTextField ->
            if (isShowingHourTextField) {
                BasicTextField(
                    value = textFieldValue.value,
                    textStyle = MaterialTheme.typography.titleLarge.copy(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    ),
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                    modifier = Modifier
                        .focusRequester(textFieldFocusRequester)
                        .onKeyEvent(remember(onConfirm) {
                            {
                                // There is no key-type check, so this runs on every event for
                                // these keys, not just on one phase of the press.
                                if (it.key == Key.Enter ||
                                    it.key == Key.NumPadEnter ||
                                    it.key == Key.Tab
                                ) {
                                    onConfirm()
                                }

                                // Returns true for every key event, whether or not it was one of
                                // the confirm keys.
                                true
                            }
                        }),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = remember(onConfirm) { { onConfirm() } }
                    ),
                    onValueChange = remember(onValueChanged, moveNext) {
                        {
                            // Empty text is accepted so the user can delete the prefilled hour
                            // before typing a new one.
                            if (it.text.isEmpty()) {
                                textFieldValue.value = it
                            } else {
                                val number = it.text.toIntOrNull()

                                // Text that is not a number or falls outside 0 to 23, such as "24"
                                // or "3a", is dropped. The field then keeps its previous value.
                                if (number != null && number in 0..23) {
                                    textFieldValue.value = it

                                    // Two digits, or one digit that cannot start a two-digit hour, completes the entry
                                    if ((it.text.length == 2) ||
                                        (it.text.length == 1 && number > 2)
                                    ) {
                                        // For example, "1" waits for a second digit because 10 to
                                        // 19 are still possible, while "5" completes at once.
                                        onValueChanged(number)

                                        // Lands on the page for the typed hour plus half the page
                                        // count. With a pageCount of 48, typing 7 gives page 31,
                                        // and 31 % 24 is 7.
                                        currentPage.value = it.text.toInt() + pageCount / 2

                                        moveNext()
                                        // Clearing the flag switches this page back to the label.
                                        showTextField.value = false
                                    }
                                }
                            }
                        }
                    },
                )

                // Keyed on the shown state, so focus is requested each time the field appears.
                // This brings up the keyboard without a second tap.
                LaunchedEffect(isShowingHourTextField) {
                    textFieldFocusRequester.requestFocus()
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .then(
                            if (page == currentPage.value) {
                                // Only the current page reacts to clicks; the other pages just
                                // display their label.
                                Modifier.clickable(
                                    onClick = remember(hours) {
                                        {
                                            // Prefills the field with the same zero-padded text as
                                            // the label and selects both characters, so the first
                                            // digit typed replaces the old hour.
                                            textFieldValue.value = TextFieldValue(
                                                text = hours.toString().padStart(2, '0'),
                                                selection = TextRange(0, 2)
                                            )
                                            showTextField.value = true
                                        }
                                    },
                                )
                            } else Modifier
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Pads single-digit hours to two digits, so 5 is shown as "05".
                    Text(
                        text = hours.toString().padStart(2, '0'),
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        ),
                    )
                }
            }
        }
    }
}
