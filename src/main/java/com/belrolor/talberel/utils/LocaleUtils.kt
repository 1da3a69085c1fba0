/*
 * Language codes are matched exactly, so only lowercase fa or en match.
 */
package com.belrolor.talberel.utils

fun String.isFarsi(): Boolean {
    return this == "fa"
}

fun String.isEnglish(): Boolean {
    return this == "en"
}
