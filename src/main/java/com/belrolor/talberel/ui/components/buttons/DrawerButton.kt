/*
 * Shows a menu icon button that opens or closes the drawer state supplied through
 * LocalDrawerState. The button is hidden on desktop when the window width class is expanded.
 */
package com.belrolor.talberel.ui.components.buttons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.window.core.layout.WindowWidthSizeClass
import com.belrolor.talberel.Platform
import com.belrolor.talberel.platform
import com.belrolor.talberel.ui.components.LocalDrawerState
import kotlinx.coroutines.launch

@Composable
fun DrawerButton() {
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    // The button is hidden only when both conditions hold. For example, desktop with a medium
    // width, or any other platform at any width, still shows it.
    val shouldShow = !(
        platform == Platform.Desktop &&
            windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED
    )
    if (shouldShow) {
        // The scope is tied to this composition, so a toggle still running is cancelled when the
        // button leaves the screen.
        val scope = rememberCoroutineScope()
        val state = LocalDrawerState.current
        IconButton(
            onClick = {
                scope.launch {
                    // If no drawer state is provided, a tap does nothing.
                    if (state != null) {
                        if (state.isClosed) state.open() else state.close()
                    }
                }
            },
            content = { Icon(Icons.Default.Menu, "منو") },
        )
    }
}
