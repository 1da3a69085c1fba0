/*
 * Forwards the result list of every Realm change to the downstream collector as is, in the query's
 * own order without sorting.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

class GetAllToSyncFlowCollector(
    private val collector: FlowCollector<RealmResults<MemberDailyLog>>,
) : FlowCollector<ResultsChange<MemberDailyLog>> {
    override suspend fun emit(value: ResultsChange<MemberDailyLog>) {
        collector.emit(value.list)
    }
}
