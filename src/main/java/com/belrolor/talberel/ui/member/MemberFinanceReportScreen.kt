/*
 * Builds the member finance report screen: a scaffold with a back-navigating top bar that names
 * the member, and a body filling the space the bar leaves. member and monthsReports are collected
 * with lifecycle awareness, so they stop updating while the screen is below the started state.
 */
package com.belrolor.talberel.ui.member

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belrolor.talberel.ui.components.DefaultTopAppBar
import org.koin.compose.viewmodel.koinViewModel

/**
 * The member's monthly finance report for the selected Jalali year; the body is
 * MemberFinanceReportBoxContent's Content.
 */
@Composable
fun MemberFinanceReportScreen(
    navigateUp: () -> Unit,
    model: MemberFinanceReportViewModel = koinViewModel(),
    modifier: Modifier = Modifier,
) {
    val member by model.member.collectAsStateWithLifecycle()
    val monthsReports by model.monthsReports.collectAsStateWithLifecycle()
    // While member is still null, both name parts fall back to empty strings and the title shows
    // only its prefix.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            DefaultTopAppBar(
                title = { Text("گزارش مالی ${member?.firstName ?: ""} ${member?.lastName ?: ""}") },
                canNavigateBack = true,
                onNavigateBackClick = navigateUp
            )
        }
    ) { contentPadding ->
        BoxWithConstraints(modifier = Modifier.fillMaxSize().padding(contentPadding)) {
            // Content runs inside BoxWithConstraints, so the padded box's constraints are
            // available in its scope.
            Content(model, monthsReports)
        }
    }
}
