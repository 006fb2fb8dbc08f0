/*
 * Turns an activity result into a single true on a producer channel and then closes it. Any result
 * code other than RESULT_OK throws instead.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import android.app.Activity
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.channels.ProducerScope

/** 申请打开蓝牙的回调：成功时发出 true 并关闭流，否则抛出异常。 */
private class EnableBluetoothResultHandler(
    private val scope: ProducerScope<Boolean>,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // The throw happens before trySend, so on failure nothing is sent and the channel is not
        // closed here.
        if (result.resultCode != Activity.RESULT_OK) throw IllegalArgumentException("蓝牙未打开")
        scope.trySend(true)
        scope.channel.close()
    }
}
