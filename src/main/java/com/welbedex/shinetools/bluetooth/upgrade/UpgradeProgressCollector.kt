/*
 * Turns each upload result into progress: the Triple's third value is added to the shared written
 * count and scaled to a percent. That percent is posted to the view model, then the log call's
 * return value is emitted downstream.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class UpgradeProgressCollector(
    private val downstream: FlowCollector<Int>,
    private val written: Ref.IntRef,
    private val coefficient: Float,
    private val model: BluetoothUpgradeDialogViewModel,
    private val byteArray: ByteArray
) : FlowCollector<Triple<*, *, Number>> {

    override suspend fun emit(value: Triple<*, *, Number>) {
        written.element += value.third.toInt()
        // With 1000 bytes the coefficient is 0.1, so written 250 gives 25.0 before progressWeight
        // scaling and truncation.
        val progress = written.element * coefficient
        model.progress.postValue((BluetoothUpgradeDialogViewModel.progressWeight * progress).toInt())
        // The value passed on is the result of Log.d
        downstream.emit(Log.d(BluetoothUpgradeDialogViewModel.TAG, "upgrade():postFileWithNoResponse,progress=${progress.toInt()},it=$value,written=${written.element},byteArray.size=${byteArray.size}"))
    }
}
