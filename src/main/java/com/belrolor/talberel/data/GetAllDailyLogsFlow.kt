/*
 * Adapts a Realm results-change flow into a flow of log lists, wrapping each downstream collector
 * so every change emits a sorted snapshot.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAllDailyLogsFlow(
    private val flow: Flow<ResultsChange<MemberDailyLog>>,
) : Flow<List<MemberDailyLog>> {
    override suspend fun collect(collector: FlowCollector<List<MemberDailyLog>>) {
        flow.collect(collector = GetAllDailyLogsFlowCollector(collector))
    }
}
