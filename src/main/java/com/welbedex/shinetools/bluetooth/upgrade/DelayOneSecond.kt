/*
 * Suspends the caller for one second through a private extension on byte-array collectors.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ByteArray>.delayOneSecond() = delay(1000)
