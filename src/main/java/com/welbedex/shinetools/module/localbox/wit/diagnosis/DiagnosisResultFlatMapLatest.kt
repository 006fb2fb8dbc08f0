package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Suspends until the flow built by DiagnosisResultEmitter(pair) completes, forwarding all its
 * values.
 */
internal suspend fun FlowCollector<Any?>.diagnosisResultFlatMapLatest(pair: Pair<Byte, ByteArray>) =
    emitAll(flow(DiagnosisResultEmitter(pair)))
