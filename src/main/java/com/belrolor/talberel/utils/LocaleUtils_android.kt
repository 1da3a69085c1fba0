/*
 * Sets the app-wide locale through AppCompatDelegate; lang may hold comma-separated language tags.
 */
package com.belrolor.talberel.utils

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

fun changeLanguage(lang: String) {
    val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(lang)
    AppCompatDelegate.setApplicationLocales(appLocale)
}
