/*
 * Receives binding callbacks for the BLE service: on connect it casts the binder to
 * BleService.LocalBinder and stores its service on the application context, and on disconnect it
 * clears that stored reference to null.
 */
package com.welbedex.shinetools.core.manager

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.bluetooth.BleService

object BluetoothServiceConnection : ServiceConnection {


    val TAG: String = BluetoothServiceConnection::class.java.simpleName

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        Log.d(TAG, "onServiceConnected():name=$name")
        ShineToosApplication.getContext().setgBleServer((service as BleService.LocalBinder).service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Log.d(TAG, "onServiceDisconnected():name=$name")
        ShineToosApplication.getContext().setgBleServer(null)
    }
}
