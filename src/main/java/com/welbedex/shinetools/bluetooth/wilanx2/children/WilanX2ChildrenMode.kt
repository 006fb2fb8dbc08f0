/*
 * Socket actions for the child-device screen: reconnect, request the child list, and show the
 * reconnect dialog.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.children

import com.welbedex.shinetools.core.ContinuationModel
import com.welbedex.shinetools.modbusbox.DatalogApUtil

class WilanX2ChildrenMode : ContinuationModel(){

    fun connect(){
        socketManager.reconnect()
    }

    fun queryChildren(){
        val params = intArrayOf(102)
        var bytes = byteArrayOf()
        try {
            // Builds a message with code 25, a ten-zero string and the single parameter 102; if
            // that throws, the empty array is still sent.
            bytes = DatalogApUtil.sendMsg_blue19(
                (25).toByte(),
                "0000000000",
                params
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        socketManager.sendBytes(bytes)
    }

    fun showReconnectDialog(){
        socketManager.showReconetedDialog()
    }
}
