/*
 * Adapts a flow of query change events into a flow of the raw result snapshots, unsorted and
 * unconverted, by routing each event through SyncFlowCollector.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SyncFlow(
    private val source: Flow<ResultsChange<HoursToWork>>,
) : Flow<RealmResults<HoursToWork>> {

    override suspend fun collect(collector: FlowCollector<RealmResults<HoursToWork>>) {
        return source.collect(SyncFlowCollector(collector))
    }
}
