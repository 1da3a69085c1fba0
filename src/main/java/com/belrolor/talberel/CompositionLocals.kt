/*
 * App-wide composition locals; each default applies wherever no provider supplies a value.
 */
package com.belrolor.talberel

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.LayoutDirection
import com.belrolor.talberel.data.IdentityInfo
import com.belrolor.talberel.ui.components.dialog.DialogState

val LocalCalendarType = compositionLocalOf<CalendarType> { CalendarType.Gregorian }
val LocalOriginLayoutDirection = compositionLocalOf<LayoutDirection> { LayoutDirection.Ltr }
val LocalIdentityInfo = compositionLocalOf<IdentityInfo?> { null }
/**
 * The null default means readers must run under a provider, as root does.
 */
val LocalIdentityDialogState = compositionLocalOf<DialogState?> { null }
