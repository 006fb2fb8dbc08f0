/*
 * Forwards every byte array from enableResultFlow into the given collector until that flow
 * completes.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun DiagnosisViewModel.collectEnableResult(collector: FlowCollector<ByteArray>) {
    collector.emitAll(enableResultFlow())
}
