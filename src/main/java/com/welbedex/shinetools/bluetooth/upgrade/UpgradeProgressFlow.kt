/*
 * Wraps the upload flow so each collection routes results through a new UpgradeProgressCollector;
 * the written counter is shared, so a retried collection keeps counting from the earlier total.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class UpgradeProgressFlow(
    private val upstream: Flow<Triple<*, *, Number>>,
    private val written: Ref.IntRef,
    private val coefficient: Float,
    private val model: BluetoothUpgradeDialogViewModel,
    private val byteArray: ByteArray
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(UpgradeProgressCollector(collector, written, coefficient, model, byteArray))
    }
}
