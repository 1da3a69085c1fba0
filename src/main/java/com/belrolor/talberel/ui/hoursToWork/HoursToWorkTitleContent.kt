/*
 * Shows a fixed title string as the hours-to-work screen's title content.
 */
package com.belrolor.talberel.ui.hoursToWork

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.window.core.layout.WindowSizeClass

@Composable
fun HoursToWorkTitleContent(windowSizeClass: WindowSizeClass) = Text("ساعت کاری")
