/*
 * Wraps a flow of query change events so that collecting it passes each event through
 * GetAllFlowCollector, yielding lists sorted newest first.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetAllFlow(
    private val source: Flow<ResultsChange<HoursToWork>>,
) : Flow<List<HoursToWork>> {

    override suspend fun collect(collector: FlowCollector<List<HoursToWork>>) {
        source.collect(GetAllFlowCollector(collector))
    }
}
