/*
 * Holds one column's header settings: a title, a layout weight (default 2f), card visibility and
 * width, an optional sub-item text style and an optional composable icon.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

data class AdaptiveListHeader(val title : String,
                              val weight : Float = 2f,
                              val isVisibleInCard : Boolean = true,
                              val fillMaxWidthInCard : Boolean = false,
                              val subItemsStyle : TextStyle? = null,
                              val icon : (@Composable () -> Unit)? = null)
