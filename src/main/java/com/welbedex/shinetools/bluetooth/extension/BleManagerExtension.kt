/*
 * Adds a BleManager write that sends bytes to a connected device's characteristic, either in one
 * write or in packets through a SplitWriter.
 */
package com.welbedex.shinetools.bluetooth.extension

import com.clj.fastble.BleManager
import com.clj.fastble.bluetooth.SplitWriter
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.OtherException
import com.clj.fastble.utils.BleLog

fun BleManager.splitWrite(bleDevice: BleDevice, uuid_service: String, uuid_write: String
                          , data: ByteArray, split: Boolean, sendNextWhenLastSuccess: Boolean
                          , intervalBetweenTwoPackage: Long, callback:BleWriteCallback?): SplitWriter? {
    // Failures are reported only through the callback, so a missing callback throws instead.
    if (callback==null)throw IllegalArgumentException("BleWriteCallback can not be Null!")

    if (data.size > 20 && !split) {
        BleLog.w("Be careful: data's length beyond 20! Ensure MTU higher than 23, or use spilt write!")
    }

    // No controller means the device is not connected, so the failure goes to the callback and
    // null is returned.
    val bleDeviceBluetooth = multipleBluetoothController.getBleBluetooth(bleDevice)
    if (bleDeviceBluetooth == null) {
        callback.onWriteFailure(OtherException("This device not connect!"))
        return null
    }

    var writer: SplitWriter? = null
    if (split){
        writer = SplitWriter()
        writer.splitWrite(bleDeviceBluetooth, uuid_service, uuid_write, data, sendNextWhenLastSuccess, intervalBetweenTwoPackage, callback)
    } else {
        // The unsplit path creates no writer, so the result is null here even on success.
        write(bleDevice, uuid_service, uuid_write, data, false, callback)
    }

    return writer
}
