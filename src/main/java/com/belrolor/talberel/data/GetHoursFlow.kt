/*
 * Adapts a flow of query change events into a flow of one optional HoursToWork, delegating every
 * event to GetHoursFlowCollector.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetHoursFlow(
    private val source: Flow<ResultsChange<HoursToWork>>,
) : Flow<HoursToWork?> {

    override suspend fun collect(collector: FlowCollector<HoursToWork?>) {
        source.collect(GetHoursFlowCollector(collector))
    }
}
