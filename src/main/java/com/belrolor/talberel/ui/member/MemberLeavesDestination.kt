/*
 * Navigation route for a member's leaves screen, with the member id as a path argument.
 */
package com.belrolor.talberel.ui.member

import com.belrolor.talberel.ui.navigation.NavigationDestination

object MemberLeavesDestination : NavigationDestination {
    override val route = "member_leaves"
    val memberIdArg = "memberId"
    val route_with_arguments = "$route/{${memberIdArg}}"
}
