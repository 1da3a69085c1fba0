/*
 * Turns each query change event into a list sorted newest first by createdOnUtc and emits it
 * downstream; sortedWith builds a new list.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

internal class GetAllFlowCollector(
    private val downstream: FlowCollector<List<HoursToWork>>,
) : FlowCollector<ResultsChange<HoursToWork>> {

    override suspend fun emit(value: ResultsChange<HoursToWork>) {
        downstream.emit(value.list.sortedWith(GetAllComparator()))
    }
}
