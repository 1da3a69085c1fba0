/*
 * Shows a raw digit string with separators added by insertThousandSeparators while the stored text
 * stays unchanged, and supplies an OffsetMapping so the cursor and selection move correctly
 * between raw and displayed positions. Both directions of the mapping assume a separator sits
 * before every raw index above zero whose count of remaining characters is a multiple of three.
 */
package com.belrolor.talberel.ui.tooling

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.belrolor.talberel.utils.insertThousandSeparators

class ThousandSeparatorTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val originalText = text.text
        val formattedText = insertThousandSeparators(originalText)

        val offsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                var transformedOffset = offset
                var separatorsCount = 0

                // Count the number of separators that come before the original offset
                for (i in 0 until offset) {
                    if (i < originalText.length) {
                        // For "1234567", only i = 1 and i = 4 qualify, so raw offset 4 counts one
                        // separator and maps to displayed offset 5 in "1,234,567".
                        if ((originalText.length - i) % 3 == 0 && i != 0) {
                            separatorsCount++
                        }
                    }
                }
                transformedOffset += separatorsCount
                return transformedOffset
            }

            override fun transformedToOriginal(offset: Int): Int {
                var originalOffset = 0
                var transformedOffset = 0

                // Step through the transformed text, skipping each separator that was inserted
                while (transformedOffset < offset && originalOffset < originalText.length) {
                    if ((originalText.length - originalOffset) % 3 == 0 && transformedOffset != 0) {
                        transformedOffset++
                        if (transformedOffset == offset) break
                    }
                    transformedOffset++
                    originalOffset++
                }
                return originalOffset
            }
        }

        // Return the transformed text and offset mapping
        return TransformedText(AnnotatedString(formattedText), offsetTranslator)
    }
}
