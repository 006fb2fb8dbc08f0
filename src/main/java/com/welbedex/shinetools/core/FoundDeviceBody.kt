/*
 * Scans over BLE for the device whose MAC matches DeviceManager.bleBean and emits it once. The
 * scan rule filters by that address and uses a 10000 ms timeout. The first matching onLeScan
 * result is sent and the channel is closed. If the scan finishes without a match, the producer is
 * cancelled with NOT_FOUND. Closing or cancelling the flow stops the scan through awaitClose.
 */
package com.welbedex.shinetools.core

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.scan.BleScanRuleConfig
import com.welbedex.shinetools.utils.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * @Description:扫描蓝牙设备
 */
internal suspend fun ProducerScope<BleDevice>.foundDeviceBody() {
    val bleRuleConfig = BleScanRuleConfig.Builder()
            .setDeviceMac(DeviceManager.bleBean?.address)                  // 只扫描指定mac的设备
            .setAutoConnect(false)      // 连接时的autoConnect参数
            .setScanTimeOut(10000)              // 扫描超时时间
            .build()
    BleManager.getInstance().initScanRule(bleRuleConfig)
    BleManager.getInstance().scan(object : BleScanCallback() {
        override fun onScanFinished(scanResultList: List<BleDevice>) {
            val foundDevice = scanResultList.find {
                // A null expected address never matches, so a scan without a bleBean always ends
                // as NOT_FOUND.
                DeviceManager.bleBean?.address != null && it.mac == DeviceManager.bleBean?.address
            }
            if (foundDevice == null) {
                this@foundDeviceBody.cancel(CancellationException("NOT_FOUND"))
                channel.close()
            }
        }

        override fun onScanStarted(success: Boolean) {
        }

        override fun onLeScan(bleDevice: BleDevice) {
            Log.e("ContinuationModel", "foundDevice()-onReceive():device=${bleDevice.mac},name=${bleDevice.name},expect=${DeviceManager.bleBean?.address}")
            // The first match closes the channel, which runs awaitClose and cancels the scan.
            if (bleDevice.mac ==  DeviceManager.bleBean?.address){
                trySend(bleDevice)
                channel.close()
            }
        }

        override fun onScanning(bleDevice: BleDevice) {
        }
    })

    awaitClose { BleManager.getInstance().cancelScan() }
}
