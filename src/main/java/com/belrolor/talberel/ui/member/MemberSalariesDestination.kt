/*
 * Navigation route for a member's salaries screen, with the member id as a path argument.
 */
package com.belrolor.talberel.ui.member

import com.belrolor.talberel.ui.navigation.NavigationDestination

object MemberSalariesDestination : NavigationDestination {
    override val route = "member_salaries"
    val memberIdArg = "memberId"
    val route_with_arguments = "$route/{${memberIdArg}}"
}
