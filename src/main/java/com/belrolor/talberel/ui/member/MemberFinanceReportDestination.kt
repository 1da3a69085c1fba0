/*
 * Supplies the finance report route and a pattern with a memberId placeholder that the view model
 * reads back.
 */
package com.belrolor.talberel.ui.member

import com.belrolor.talberel.ui.navigation.NavigationDestination

object MemberFinanceReportDestination : NavigationDestination {
    override val route = "member_finance_report"
    val memberIdArg = "memberId"
    val route_with_arguments = "$route/{$memberIdArg}"
}
