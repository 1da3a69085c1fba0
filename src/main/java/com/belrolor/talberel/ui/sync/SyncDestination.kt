/*
 * The sync screen is registered under the fixed route "sync".
 */
package com.belrolor.talberel.ui.sync

import com.belrolor.talberel.ui.navigation.NavigationDestination

object SyncDestination: NavigationDestination {
    override val route = "sync"
}
