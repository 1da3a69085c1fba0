/*
 * Wraps a Realm results-change flow so collecting it emits each change's RealmResults unchanged
 * through GetAllToSyncFlowCollector, with no sorting or filtering added.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAllToSyncFlow(
    private val flow: Flow<ResultsChange<MemberDailyLog>>,
) : Flow<RealmResults<MemberDailyLog>> {
    override suspend fun collect(collector: FlowCollector<RealmResults<MemberDailyLog>>) {
        flow.collect(collector = GetAllToSyncFlowCollector(collector))
    }
}
