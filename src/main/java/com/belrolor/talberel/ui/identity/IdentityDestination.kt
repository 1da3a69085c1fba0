/*
 * Gives the identity screen a fixed route string as a NavigationDestination.
 */
package com.belrolor.talberel.ui.identity

import com.belrolor.talberel.ui.navigation.NavigationDestination

object IdentityDestination: NavigationDestination {
    override val route: String = "identity"
}
