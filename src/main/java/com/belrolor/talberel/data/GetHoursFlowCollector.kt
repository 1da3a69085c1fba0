/*
 * Emits the first entry in each result snapshot's order, or null when the query currently matches
 * nothing; any further matches are dropped.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

internal class GetHoursFlowCollector(
    private val downstream: FlowCollector<HoursToWork?>,
) : FlowCollector<ResultsChange<HoursToWork>> {

    override suspend fun emit(value: ResultsChange<HoursToWork>) {
        downstream.emit(if (value.list.isEmpty()) null else value.list.first())
    }
}
