package com.welbedex.shinetools.bluetooth.upgrade

import android.app.Activity
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.channels.ProducerScope

internal class EnableBluetoothResultCallback(
    private val scope: ProducerScope<Boolean>
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            scope.channel.close(IllegalArgumentException("Bluetooth is not turned on"))
            return
        }
        // One send then closing the channel completes the producer after one value. A result other
        // than RESULT_OK closes the channel with an exception instead.
        scope.trySend(true)
        scope.channel.close()
    }
}
