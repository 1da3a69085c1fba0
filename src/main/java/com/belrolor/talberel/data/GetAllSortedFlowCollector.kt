/*
 * Emits each change event's results downstream as a new list sorted newest first by
 * GetAllSortedComparator, rebuilding the comparator for every event.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

internal class GetAllSortedFlowCollector(
    private val downstream: FlowCollector<List<HoursToWork>>,
) : FlowCollector<ResultsChange<HoursToWork>> {

    override suspend fun emit(value: ResultsChange<HoursToWork>) {
        downstream.emit(value.list.sortedWith(GetAllSortedComparator()))
    }
}
