package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.welbedex.okgrowatt.code.FunCode
import com.welbedex.okgrowatt.code.Fun0x04
import com.welbedex.okgrowatt.code.Fun0x06
import com.welbedex.shinetools.modbusbox.ModbusUtil

/**
 * The diagnosis's two commands by the Modbus function of their request (DiagnosisModel: the query
 * reads input registers 816-817, the enable writes holding register 557).
 */
enum class HeaderCmd(private val funCode: FunCode) {
    REFRESH_STATUS_CMD(Fun0x04),
    DIAGNOSIS_ENABLE_CMD(Fun0x06);

    /** Whether data is a whole, error-free 0x17 reply to this command's function. */
    fun checkResponseCmd(data: ByteArray) =
        ModbusUtil.checkModbus(data) && ModbusUtil.getModbus(data)[1].toInt() == funCode.code
}
