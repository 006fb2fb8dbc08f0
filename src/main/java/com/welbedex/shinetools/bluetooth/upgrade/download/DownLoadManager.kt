package com.welbedex.shinetools.bluetooth.upgrade.download

import com.easy.http.EasyHttp
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeManager
import com.welbedex.shinetools.bluetooth.upgrade.data.BluetoothBean
import com.welbedex.shinetools.db.realm.RealmUtils
import com.welbedex.shinetools.utils.datalogupdata.FilePathBean2
import io.realm.Realm
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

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

    /**
     * Fetches the files of the checked release (BluetoothUpgradeManager.bluetoothBean) on a worker
     * thread into path, each where BluetoothUpgradeManager looks for a collector's file:
     * path/<kind>_version2/<version>/<file name>. The record of the kept files (FilePathBean2) is
     * then written, as the search offers nothing while there is none; the ShineWiFi-X2's (wifi-x2)
     * version and files are kept in it, where its search and DatalogStep2BlueUpdataActivity read
     * them (user1 the full package, user2 the differential one).
     */
    fun download(path:String){
        val files = BluetoothUpgradeManager.bluetoothBean?.obj?.datalogWifiFile ?: return
        thread {
            fetch(files.wilanx21, path + File.separator + "wiLan-x2_version2" + File.separator + files.wilanx2Version2)
            val x2Dir = path + File.separator + "wifi-x2_version2" + File.separator + files.wifix2Version2
            val user1 = fetch(files.wifix21, x2Dir)
            val user2 = fetch(files.wifix22, x2Dir)
            val bean = RealmUtils.queryFilePathList() ?: FilePathBean2()
            if (user1 != null || user2 != null) {
                bean.setShineX2_version(files.wifix2Version2)
                bean.setShineX2_user1(user1)
                bean.setShineX2_user2(user2)
            }
            val realm = Realm.getDefaultInstance()
            try {
                realm.executeTransaction { it.insertOrUpdate(bean) }
            } finally {
                realm.close()
            }
        }
    }

    /** The file at url kept in dir under its own name; its path, or null when it could not be fetched. */
    private fun fetch(url: String?, dir: String): String? {
        if (url == null) return null
        val file = File(dir + url.substring(url.lastIndexOf("/")))
        return try {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return null
                file.parentFile?.mkdirs()
                file.writeBytes(response.body!!.bytes())
                file.path
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

}
