/*
 * Waits five seconds in the collecting coroutine and emits nothing, so its flow completes empty.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class UpgradePauseLambda : suspend (FlowCollector<ByteArray>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ByteArray>) {
        delay(5000)
    }
}
