package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.welbedex.shinetools.core.ContinuationModel

class DiagnosisModel:ContinuationModel() {

    /**
     * These calls only send; none of them waits for or returns a reply.
     */
    fun connect(){
        connect2(socketManager)
    }

    fun diagnosis(){
        //诊断
        sendMassage2(socketManager,intArrayOf(6,557,1))
    }

    fun query(){
        //查询
        sendMassage2(socketManager,intArrayOf(4,816,817))
    }

    fun showReconnectDialog(){
        socketManager.showReconetedDialog()
    }
}
