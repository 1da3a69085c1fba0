/*
 * Marks which side of the content a line segment sits on.
 */
package com.belrolor.talberel.ui.components

enum class LineType {
    LEFT, RIGHT
}
