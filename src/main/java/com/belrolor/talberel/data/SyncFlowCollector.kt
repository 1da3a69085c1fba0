/*
 * Forwards each change event's result snapshot downstream as is, so consumers receive the
 * RealmResults itself rather than a copied list.
 */
package com.belrolor.talberel.data

import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

internal class SyncFlowCollector(
    private val downstream: FlowCollector<RealmResults<HoursToWork>>,
) : FlowCollector<ResultsChange<HoursToWork>> {

    override suspend fun emit(value: ResultsChange<HoursToWork>) {
        downstream.emit(value.list)
    }
}
