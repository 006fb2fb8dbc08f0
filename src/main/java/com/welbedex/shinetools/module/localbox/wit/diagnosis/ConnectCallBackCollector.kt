/*
 * Forwards each value of the model's connectCallBackFlow into the given collector until that flow
 * ends.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun DiagnosisViewModel.collectConnectCallBack(collector: FlowCollector<Boolean>) {
    collector.emitAll(this.model.connectCallBackFlow())
}
