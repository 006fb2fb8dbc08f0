/*
 * Waits for the source Boolean flow to complete, then emits its final value into the given
 * collector.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.last

/** 等源流结束后，发出它的最后一个值。 */
private class CollectLastAction(
    private val source: Flow<Boolean>,
) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        // last() throws NoSuchElementException if the source completes without emitting anything.
        collector.emit(source.last())
    }
}
