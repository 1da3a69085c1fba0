/*
 * No-op stubs on Android: both ignore job and return the receiver unchanged.
 */
package com.belrolor.talberel.ui.tooling

import androidx.compose.ui.Modifier

fun Modifier.onMouseEntered(job: () -> Unit) = this
fun Modifier.onMouseExited(job: () -> Unit) = this
