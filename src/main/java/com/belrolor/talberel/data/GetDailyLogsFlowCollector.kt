/*
 * Passes each change's result list straight to the wrapped collector, so downstream sees whatever
 * order the Realm query yields.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

class GetDailyLogsFlowCollector(
    private val collector: FlowCollector<RealmResults<MemberDailyLog>>,
) : FlowCollector<ResultsChange<MemberDailyLog>> {
    override suspend fun emit(value: ResultsChange<MemberDailyLog>) {
        collector.emit(value.list)
    }
}
