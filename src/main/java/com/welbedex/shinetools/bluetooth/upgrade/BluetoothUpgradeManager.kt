/*
 * Holds upgrade state that the Bluetooth upgrade flow shares, plus the helpers it uses. It splits
 * a firmware file into a 20-byte first frame and a body, and finds a collector's downloaded
 * upgrade file under DownLoadManager.datalog_dir. It also classifies a file by its extension and
 * turns a numeric failure status into a localized message. The collector lookups read the shared
 * bluetoothBean, so it must be assigned before they are called; while it is null they return null.
 * collectorLocalUpgradeFile is the entry point: it prefers a bsdiff patch and falls back to the
 * full file.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import android.util.Log
import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.FileUtils
import com.welbedex.common.core.enums.BatteryTypeEnum
import com.welbedex.common.core.enums.ProductEnum
import com.welbedex.okgrowatt.code.ProtocolCode
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.bluetooth.upgrade.data.BluetoothBean
import com.welbedex.shinetools.bluetooth.upgrade.download.DownLoadManager
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object BluetoothUpgradeManager {

    val TAG:String = BluetoothUpgradeManager::class.java.simpleName
    /**
     * A public var, so callers can change it; it starts at Protocol0x0003.
     */
    var currentProtocol: ProtocolCode = ProtocolCode.Protocol0x0003

    /**
     * Download configuration whose obj.datalogWifiFile supplies the collector versions and file
     * paths.
     */
    var bluetoothBean: BluetoothBean? = null

    /**
     * 将文件拆分为前20字节的头部和剩余的文件数据
     */
    fun splitFile(file: File): List<ByteBuffer> {
        // These are nullable so that the finally block can close whatever was opened before a
        // failure.
        var channel: FileChannel? = null
        var stream: FileInputStream? = null
        val result = mutableListOf<ByteBuffer>()
        try {
            stream = FileInputStream(file)
            channel = stream.channel
            // Maps the whole file read-only; exceptions from opening or mapping reach the caller
            // after the finally block has run.
            val map = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())

            Log.e(TAG, "splitFile():length=${file.length()}")

            // Copies the mapped bytes one at a time into a heap array the size of the file.
            val byteArray = ByteArray(file.length().toInt())
            var index = 0
            while (map.hasRemaining()) {
                val byte = map.get()
                byteArray[index] = byte
                index++
            }
            // The file needs at least 20 bytes or copyOfRange throws. A 1000-byte file gives a
            // 20-byte header buffer and a 980-byte body buffer, both at position 0.
            val headerArray = byteArray.copyOfRange(0, 20)
            val headerWrap = ByteBuffer.allocate(20)
            headerWrap.put(headerArray, 0, 20)
            headerWrap.flip()

            //第一帧数据
            result.add(ByteBuffer.wrap(headerWrap.array()))

            // The body runs from offset 20 to the end, so a file of exactly 20 bytes gives an
            // empty body buffer.
            val fileArray = byteArray.copyOfRange(20, byteArray.size)
            val fileWrap = ByteBuffer.allocate(fileArray.size)
            fileWrap.put(fileArray, 0, fileArray.size)
            fileWrap.flip()
            //第二帧数据
            result.add(ByteBuffer.wrap(fileWrap.array()))
        } finally {
            // Close errors are printed and swallowed, so they neither replace the returned list
            // nor hide an exception thrown in the try block.
            try {
                channel?.close()
                stream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return result
    }


    /**
     * 细粒化获取集合器升级版本号
     * <p>
     * 目前只提供wifi和Wilan-x2采集器
     */
    fun collectorVersion(collectorType: Int): String? {
        if (bluetoothBean == null) return null
        // Type 3 reads wifix2Version2 and type 13 reads wilanx2Version2. Any other type throws
        // instead of returning null.
        return when (collectorType) {
            3 -> bluetoothBean?.obj?.datalogWifiFile?.wifix2Version2
            13 -> {
                bluetoothBean?.obj?.datalogWifiFile?.wilanx2Version2
            }
            else -> {
                throw IllegalArgumentException("collectorType=${collectorType},The target upgrade version is not configured")
            }
        }
    }

    /**
     * 对应采集器的文件目录
     */
    private fun collectorPreDir(collectorType: Int): String? {
        if (bluetoothBean == null) return null
        // The same two types map to fixed subdirectory names under the datalog directory; any
        // other type throws.
        return when (collectorType) {
            3 -> "wifi-x2_version2"
            13 -> "wiLan-x2_version2"
            else -> {
                throw IllegalArgumentException("collectorType=${collectorType},No upgrade directory configured")
            }
        }
    }

    /**
     * 升级文件的名字
     * @return 以/开头的文件名
     */
    private fun collectorUpgradeFileName(collectorType: Int): String? {
        if (bluetoothBean == null) return null

        // Keeps the configured path from its last slash onward, so a/b/fw.bin yields /fw.bin,
        // which can be appended straight after the version folder. Unknown types give null.
        return when (collectorType) {
            3 -> {
                bluetoothBean?.obj?.datalogWifiFile?.wifix21.let {
                    it?.substring(it.lastIndexOf("/"))
                }
            }
            13 -> {
                bluetoothBean?.obj?.datalogWifiFile?.wilanx21.let {
                    it?.substring(it.lastIndexOf("/"))
                }
            }
            else -> null
        }
    }

    /**
     * collectorType对应采集器的本地文件
     */
    private fun collectorLocalFile(collectorType: Int): File? {
        val version = collectorVersion(collectorType) ?: return null
        // Builds datalog_dir/subdir/version plus the file name. For example, type 3 with version
        // 2.0 and /fw.bin gives datalog_dir/wifi-x2_version2/2.0/fw.bin. The File is returned
        // without checking that it exists.
        val path =
            "${DownLoadManager.datalog_dir}${File.separator}${collectorPreDir(collectorType)}${File.separator}${version}${collectorUpgradeFileName(collectorType)}"
        return File(path)
    }

    /**
     * 获取本地的差分文件
     */
    private fun collectorLocalDiffFile(collectorType: Int, currentVersion: String?): File? {
        val version = collectorVersion(collectorType)
        // collectorLocalUpgradeFile catches these throws and treats them as "no patch available".
        if (version == null) throw IllegalArgumentException("The upgrade target version is null")
        if (currentVersion == null) throw IllegalArgumentException("The current version is null")

        // Patches live in a bsdiff folder inside the collector subdirectory; if that folder is
        // missing, there is no patch.
        val diffFile = File("${DownLoadManager.datalog_dir}${File.separator}${collectorPreDir(collectorType)}${File.separator}bsdiff")
        if (!diffFile.exists()) return null

        //当前版本的最外层文件夹
        val currentDiffFile =
           FileUtils.listFilesInDir(diffFile).firstOrNull {
              // Folders are named by the current version without dots, so 1.2.3 matches folder
              // 123. Inside it, the first file whose base name starts with 123 and ends with the
              // dotless target version is returned, or null if none matches. For target 1.3.0 that
              // could be 123_130.patch.
              it.name == currentVersion.replace(".", "")
        } ?: return null

        //包含升级版本的名字
        return FileUtils.listFilesInDir(currentDiffFile).firstOrNull {
            //nameWithoutExtension 获取去除扩展名的文件名 abc.patch ->abc
            it.nameWithoutExtension.endsWith(version.replace(".", "")) && it.nameWithoutExtension.startsWith(currentVersion.replace(".", ""))
        }
    }

    /**
     * 获取采集器最终的文件
     * 第一个参数true：代表差分文件
     * 第二个参数：对应的升级文件
     */
    fun collectorLocalUpgradeFile(collectorType: Int, currentVersion: String?): Pair<Boolean, File?> {
        // Any failure in the patch lookup is printed and handled as if no patch exists.
        val diffFile = try {
            collectorLocalDiffFile(collectorType, currentVersion)
        }catch (e:Exception){
            e.printStackTrace()
            null
        }
        // A first element of true means a patch file. False means the full upgrade file, which is
        // null when no target version is configured.
        return if(diffFile != null){
            Pair(true,diffFile)
        }else{
            Pair(false,collectorLocalFile(collectorType))
        }
    }

    /**
     * 根据下载的文件类型来判断Hex文件和Bin文件
     */
    fun upgradeFileType(file: String): UpgradeFileTypeEnum {
        // The extension is read from the path string. Only hex and bin count as upgrade files;
        // anything else, including no extension, gives NO_UPGRADE.
        return when (MimeTypeMap.getFileExtensionFromUrl(file)) {
            "hex" -> UpgradeFileTypeEnum.INVERTER_HEX
            "bin" -> UpgradeFileTypeEnum.INVERTER_BIN
            else -> UpgradeFileTypeEnum.NO_UPGRADE
        }
    }


    /**
     * 根据产品的类型获取升级失败的信息提示
     */
    fun upgradeExceptionTips(
        productEnum: ProductEnum,
        status: Int,
        batteryType: BatteryTypeEnum = BatteryTypeEnum.ARK,
    ): String {
        var clientUpgradeExceptionTips =""
        // For inverters and unlisted products, the detail text is wrapped into the generic
        // template together with the status. Battery products instead get the bare
        // battery-specific text, chosen by batteryType (ARK by default).
        when (productEnum) {
            ProductEnum.INVERTER -> clientUpgradeExceptionTips = inverterUpgradeExceptionTips(status)
            ProductEnum.BATTERY -> {
                return when (batteryType) {
                    BatteryTypeEnum.ARK -> arkBatteryUpgradeExceptionTips(status)
                    BatteryTypeEnum.LG ->  lgUpgradeExceptionTips(status)
                }
            }
            else -> clientUpgradeExceptionTips = ShineToosApplication.getContext().getString(R.string.shineWiLan_x2_upgrade_fail_unknow_mistake)
        }
        // For example, inverter status 201 fills the template with "201" and the crc_check_code
        // text.
        return ShineToosApplication.getContext().getString(R.string.shineWiLan_x2_upgrade_fail_tips, status.toString(), clientUpgradeExceptionTips)
    }

    private fun lgUpgradeExceptionTips(status: Int): String {
        // LG codes 221 to 230 each map to a step name except 227, which falls through to the
        // unknown-mistake text.
        return when (status) {
            221 -> ShineToosApplication.getContext().getString(R.string.Query_DCDC_version)
            222 -> ShineToosApplication.getContext().getString(R.string.Query_BMS_version)
            223 -> ShineToosApplication.getContext().getString(R.string.Change_baud_rate)
            224 -> ShineToosApplication.getContext().getString(R.string.Upgrade_start_reply)
            225 -> ShineToosApplication.getContext().getString(R.string.Send_upgrade_data)
            226 -> ShineToosApplication.getContext().getString(R.string.Upgrade_finish)
            228 -> ShineToosApplication.getContext().getString(R.string.Battery_address)
            229 -> ShineToosApplication.getContext().getString(R.string.Upgrade_fail_from_battery)
            230 -> ShineToosApplication.getContext().getString(R.string.Query_upgrade_result)
            else -> ShineToosApplication.getContext().getString(R.string.shineWiLan_x2_upgrade_fail_unknow_mistake)
        }
    }

    private fun arkBatteryUpgradeExceptionTips(status: Int): String {
        // ARK codes 221 to 227 each map to a timeout message; any other code gives the
        // unknown-mistake text.
        return when (status) {
            221 -> ShineToosApplication.getContext().getString(R.string.enter_reply_timeout)
            222 -> ShineToosApplication.getContext().getString(R.string.send_reply_timeout)
            223 -> ShineToosApplication.getContext().getString(R.string.CRC_check_timeout)
            224 -> ShineToosApplication.getContext().getString(R.string.Erase_flash_timeout)
            225 -> ShineToosApplication.getContext().getString(R.string.upgrade_data_timeout)
            226 -> ShineToosApplication.getContext().getString(R.string.finish_command_timeout)
            227 -> ShineToosApplication.getContext().getString(R.string.Query_progress_timeout)
            else -> ShineToosApplication.getContext().getString(R.string.shineWiLan_x2_upgrade_fail_unknow_mistake)
        }
    }

    private fun inverterUpgradeExceptionTips(status: Int): String {
        // Inverter codes 201 to 210 each have their own message; any other code gives the generic
        // unknown-mistake string.
        return when (status) {
            201 -> ShineToosApplication.getContext().getString(R.string.crc_check_code)
            202 -> ShineToosApplication.getContext().getString(R.string.error_reading_firmware_identifier)
            203 -> ShineToosApplication.getContext().getString(R.string.stop_normal_communication)
            204 -> ShineToosApplication.getContext().getString(R.string.Error_reading_firmware_data)
            205 -> ShineToosApplication.getContext().getString(R.string.Status_detection_command)
            206 -> ShineToosApplication.getContext().getString(R.string.Erase_command_reply)
            207 -> ShineToosApplication.getContext().getString(R.string.Send_start_address)
            208 -> ShineToosApplication.getContext().getString(R.string.Upgrade_data_frame)
            209 -> ShineToosApplication.getContext().getString(R.string.Upgrade_end_command_timeout)
            210 -> ShineToosApplication.getContext().getString(R.string.querying_the_upgrade_progress)
            else -> ShineToosApplication.getContext().getString(R.string.shineWiLan_x2_upgrade_fail_unknow_mistake)
        }
    }
}
