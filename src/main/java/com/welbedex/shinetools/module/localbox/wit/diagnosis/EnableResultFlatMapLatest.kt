/*
 * Runs EnableResultEmitter for one reply pair inside a new flow and re-emits everything it emits
 * to the receiving collector.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

suspend fun FlowCollector<ByteArray>.enableResultFlatMapLatest(pair: Pair<Byte, ByteArray>) {
    emitAll(flow {
        EnableResultEmitter(pair).invoke(this)
    })
}
