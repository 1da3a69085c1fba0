/*
 * Wraps a flow of query change events so that collecting it routes each event through
 * GetAllSortedFlowCollector, which emits the sorted result list.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetAllSortedFlow(
    private val source: Flow<ResultsChange<HoursToWork>>,
) : Flow<List<HoursToWork>> {

    override suspend fun collect(collector: FlowCollector<List<HoursToWork>>) {
        source.collect(GetAllSortedFlowCollector(collector))
    }
}
