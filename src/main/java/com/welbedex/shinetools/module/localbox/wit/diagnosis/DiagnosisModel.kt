package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.welbedex.shinetools.core.ContinuationModel
import com.welbedex.shinetools.modbusbox.ModbusUtil
import com.welbedex.shinetools.modbusbox.RegisterParseUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class DiagnosisModel:ContinuationModel() {

    /**
     * These calls only send; none of them waits for or returns a reply.
     */
    fun connect(){
        socketManager.reconnect()
    }

    fun diagnosis(){
        //诊断
        socketManager.sendWithoutDialog(intArrayOf(6,557,1))
    }

    fun query(){
        //查询
        socketManager.sendWithoutDialog(intArrayOf(4,816,817))
    }

    /**
     * Reads input registers 816 (the result bits) and 817 (the state: 0 failed, 1 running, 2 idle,
     * 3 done) once: the five results when done, else the registers' bytes, whose byte 3 is the state.
     * The registers' meaning is a guess from query() and the view model's use of the reply.
     */
    fun queryDiagnosisResult(): Flow<Any> = sendByteArray(ModbusUtil.sendMsg(4, 816, 817))
        .filter { HeaderCmd.REFRESH_STATUS_CMD.checkResponseCmd(it) }
        .map { RegisterParseUtil.removePro17(it) }
        .map { if (it[3].toInt() == 3) DiagnosisUtils.Control.getDiagnosisResult(it) else it }

    fun showReconnectDialog(){
        socketManager.showReconetedDialog()
    }
}
