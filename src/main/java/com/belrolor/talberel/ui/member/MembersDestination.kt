/*
 * Names the members screen for navigation with its fixed route key.
 */
package com.belrolor.talberel.ui.member

import com.belrolor.talberel.ui.navigation.NavigationDestination

object MembersDestination : NavigationDestination {
    override val route = "members"
}
