package com.welbedex.shinetools.bluetooth.upgrade.download

import com.easy.http.EasyHttp
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.shinetools.bluetooth.upgrade.data.BluetoothBean
import java.io.File

object DownLoadManager {

    /**
     * Computed once, on first access, as the app's private files directory plus "/datalog".
     */
    val datalog_dir = BaseApplication.getInstance().filesDir.path + File.separator + "datalog"

    /**
     * Asynchronous: the result goes to CheckVersionSubscriber, never back to the caller.
     */
    fun checkVersion(baseUrl:String, sn:String){
        EasyHttp.get(baseUrl)
            .params("datalogSn", sn)
            .execute(BluetoothBean::class.java)
            .subscribe(CheckVersionSubscriber())
    }

    fun download(path:String){

    }

}
