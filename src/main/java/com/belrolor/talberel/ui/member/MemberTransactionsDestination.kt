/*
 * Names the member transactions route; route_with_arguments gives member_transactions/{memberId},
 * a template whose placeholder takes the member's id.
 */
package com.belrolor.talberel.ui.member

import com.belrolor.talberel.ui.navigation.NavigationDestination

object MemberTransactionsDestination : NavigationDestination {
    override val route: String = "member_transactions"
    val memberIdArg = "memberId"
    val route_with_arguments = "$route/{$memberIdArg}"
}
