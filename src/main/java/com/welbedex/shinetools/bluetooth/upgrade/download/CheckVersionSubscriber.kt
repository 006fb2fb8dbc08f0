/*
 * Stores the version-check reply as the current release and downloads its files into the datalog
 * directory; a failed check changes nothing.
 */
package com.welbedex.shinetools.bluetooth.upgrade.download

import com.easy.http.exception.ApiException
import com.welbedex.common.core.common.CommonSubscriber
import com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeManager
import com.welbedex.shinetools.bluetooth.upgrade.data.BluetoothBean

/**
 * 检查是否有可用版本
 */
class CheckVersionSubscriber : CommonSubscriber<BluetoothBean>() {

    override fun onSuccess(t: BluetoothBean?) {
        // A null reply still clears the stored release, and download then returns at once.
        BluetoothUpgradeManager.bluetoothBean = t
        DownLoadManager.download(DownLoadManager.datalog_dir)
    }

    override fun onError(e: ApiException?) {
    }

}
