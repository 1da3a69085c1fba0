/*
 * Keeps one RootContentState, backed by an observable snapshot map, across recompositions of the
 * caller.
 */
package com.belrolor.talberel.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember

@Composable
fun rememberRootContentState(): RootContentState = remember { RootContentState(
    mutableStateMapOf()
) }
