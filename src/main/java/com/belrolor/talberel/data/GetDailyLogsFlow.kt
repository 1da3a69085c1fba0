/*
 * Turns a Realm change stream of daily logs into a stream of RealmResults; unlike
 * GetAllDailyLogsFlow, the lists reach collectors without any sorting.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetDailyLogsFlow(
    private val flow: Flow<ResultsChange<MemberDailyLog>>,
) : Flow<RealmResults<MemberDailyLog>> {
    override suspend fun collect(collector: FlowCollector<RealmResults<MemberDailyLog>>) {
        flow.collect(collector = GetDailyLogsFlowCollector(collector))
    }
}
