/*
 * Receives each Realm results change, copies its list sorted newest first by createdOnUtc, and
 * forwards that new list to the wrapped downstream collector.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

class GetAllDailyLogsFlowCollector(
    private val collector: FlowCollector<List<MemberDailyLog>>,
) : FlowCollector<ResultsChange<MemberDailyLog>> {
    override suspend fun emit(value: ResultsChange<MemberDailyLog>) {
        val sortedList = value.list.sortedWith(CreatedOnDescendingComparator())

        collector.emit(sortedList)
    }
}
