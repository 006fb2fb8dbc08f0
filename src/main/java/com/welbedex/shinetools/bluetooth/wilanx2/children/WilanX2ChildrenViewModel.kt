/*
 * Lists the child devices reachable through a WiLAN-X2 Bluetooth link and opens the matching local
 * tool screen when one is tapped. initData seeds dataList from a serialized string in the launch
 * Bundle, then refresh() queries the link again. The query checks that the application's BLE
 * server is connected, calls model.connect, waits for the connect callback, sends queryChildren,
 * waits for the reply bytes, and parses them into a new list for dataList. A failure shows either
 * a reconnect dialog or a toast, depending on the error type and on whether the link is still up.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.children

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.clj.fastble.BleManager
import com.welbedex.common.core.common.withLoading
import com.welbedex.common.core.enums.InverterTypeEnum
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.bluetooth.wilanx2.toWilanX2ChildrenData
import com.welbedex.shinetools.module.localbox.max.Max230KTL3HVToolActivity
import com.welbedex.shinetools.module.localbox.max.MaxMacModMidToolActivity
import com.welbedex.shinetools.module.localbox.sph.SPHSPAToolActivity
import com.welbedex.shinetools.module.localbox.sphup.SPHUPToolsActivity
import com.welbedex.shinetools.module.localbox.tlx.TLXTLEToolActivity
import com.welbedex.shinetools.module.localbox.tlxh.TL3XHToolActivity
import com.welbedex.shinetools.module.localbox.tlxh.TLXHToolActivity
import com.welbedex.shinetools.module.localbox.wit.WITToolActivity
import com.welbedex.shinetools.module.localbox.wit.diagnosis.exception.SocketConnectionException
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.utils.ActivityUtils
import com.welbedex.shinetools.utils.Log
import com.welbedex.shinetools.core.ContinuationViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class WilanX2ChildrenViewModel(application: Application, args: Bundle?) :
    ContinuationViewModel<WilanX2ChildrenMode>(application, args) {

    /**
     * Assigned only in initData, so reading it before initData runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataList: MutableLiveData<List<WilanX2ChildrenData>>

    companion object {
        private const val TAG = "WilanX2ChildrenViewModel"
    }

    override fun createMode() = WilanX2ChildrenMode()

    /**
     * Starts with an empty list so observers always see a non-null value, then shows any list
     * carried in the Bundle until the live query replaces it.
     */
    override fun initData(args: Bundle?) {
        super.initData(args)
        dataList = MutableLiveData(emptyList())
        if (args != null) {
            args.getString("wilanX2Children")
                .let { wilanX2ChildrenString ->
                    Log.d(javaClass.simpleName, "wilanX2ChildrenString=$wilanX2ChildrenString")
                    // A missing "wilanX2Children" key skips parsing, and a null parse result is
                    // published as an empty list, not as null.
                    wilanX2ChildrenString?.toWilanX2ChildrenData()
                }.let { wilanX2ChildList ->
                    dataList.value = wilanX2ChildList ?: emptyList()
                }
        }
        // Runs whether or not args were given, so a screen opened without a Bundle still fills its
        // list from the device.
        refresh()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clears the BLE server's internal-processing flag before disconnecting every BLE device,
        // so leaving this screen also ends the Bluetooth session.
        bleServer()?.setInternalProcessing(false)
        BleManager.getInstance().disconnectAllDevice()
    }

    /**
     * Matches the child's dtc against every InverterTypeEnum value and takes the first hit; an
     * unknown dtc, or a type not listed in the when below, opens nothing.
     */
    fun onItemClick(child: WilanX2ChildrenData) {
        InverterTypeEnum.values()
            .firstOrNull { it.dtc == child.dtc }?.let { type ->
                when (type) {
                    InverterTypeEnum.MIC_TL_X_XE,
                    InverterTypeEnum.MIN_TL_X_XE,
                    -> TLXTLEToolActivity::class.java
                    InverterTypeEnum.MIN_XH_XE_DSP_ALBA,
                    InverterTypeEnum.MIN_XH_XE_DSP_ALCA,
                    InverterTypeEnum.MIN_7_10K_TL_X_DSP_ALBA,
                    InverterTypeEnum.MIN_7_10K_TL_X_DSP_ALCA,
                    -> {
                        TLXHToolActivity::class.java
                    }
                    InverterTypeEnum.MID,
                    InverterTypeEnum.MOD,
                    InverterTypeEnum.MAC,
                    InverterTypeEnum.MAX_TL3_LV_MV_DTC5001,
                    InverterTypeEnum.MAX_TL3_LV_MV_DTC5501,
                    -> {
                        MaxMacModMidToolActivity::class.java
                    }
                    InverterTypeEnum.MOD_TL3_XH,
                    InverterTypeEnum.MID_TL3_XH,
                    -> {
                        TL3XHToolActivity::class.java
                    }
                    InverterTypeEnum.MAX_TL3_X_HV,
                    -> {
                        Max230KTL3HVToolActivity::class.java
                    }
                    InverterTypeEnum.SPA_1_3K,
                    InverterTypeEnum.SPH3_6K_US,
                    -> {
                        SPHSPAToolActivity::class.java
                    }
                    InverterTypeEnum.SPA4_10K,
                    InverterTypeEnum.SPA4_10K_UP,
                    InverterTypeEnum.SPH3_6K,
                    InverterTypeEnum.SPH3_6K_UP,
                    InverterTypeEnum.SPH4_10K,
                    InverterTypeEnum.SPH4_10K_UP,
                    -> {
                        SPHUPToolsActivity::class.java
                    }
                    InverterTypeEnum.WIT_50_100K_A_M,
                    InverterTypeEnum.WIT_50_100K_H_M,
                    InverterTypeEnum.WIT_50_100K_H_L,
                    InverterTypeEnum.WIT_50_100K_HE_L,
                    InverterTypeEnum.WIT_50_100K_HU_L,
                    InverterTypeEnum.WIT_28_55K_H_L2,
                    InverterTypeEnum.WIT_28_55K_HE_L2,
                    InverterTypeEnum.WIT_28_55K_HU_L2,
                    InverterTypeEnum.WIT_50_100K_AE_M,
                    InverterTypeEnum.WIT_50_100K_AU_M,
                    InverterTypeEnum.WIT_50_100K_A_L,
                    InverterTypeEnum.WIT_50_100K_AE_L,
                    InverterTypeEnum.WIT_50_100K_AU_L,
                    InverterTypeEnum.WIT_28_55K_A_L2,
                    InverterTypeEnum.WIT_28_55K_AE_L2,
                    InverterTypeEnum.WIT_28_55K_AU_L2,
                    -> {
                        WITToolActivity::class.java
                    }
                    else -> null
                }?.let {
                    // The target screen gets the enum's type as "title" and its originName as
                    // "deviceType".
                    Intent(activity, it).also { intent ->
                        intent.putExtra("title", type.type)
                        intent.putExtra("deviceType", type.originName)
                        ActivityUtils.startActivity(
                            activity as Activity,
                            intent, false
                        )
                    }

                }
            }

    }

    fun refresh() {
        launch {
            try {
                // The 15000 ms limit covers the whole chain, including collection; on expiry the
                // TimeoutCancellationException reaches the outer catch.
                withTimeout(15000) {
                    withLoading("") {
                        return@withLoading flow {
                            delay(500)
                            val bleServer = ShineToosApplication.getContext().getgBleServer()
                            // A null server fails this check the same way a disconnected one does.
                            if (bleServer?.isConneted != true) {
                                throw SocketConnectionException("连接失败")
                            } else {
                                model.connect()
                                emit(Unit)
                            }

                        }.flatMapConcat {
                            // Each emission from the connect callback flow is a Boolean, and false
                            // is turned into a connection error below.
                            model.connectCallBackFlow()
                        }.map {
                            if (!it) {
                                throw SocketConnectionException("连接失败")
                            }
                            return@map it
                        }.map {
                            // The children query is sent only after a successful connect callback;
                            // the replies are then read from the receive flow.
                            model.queryChildren()
                            return@map Unit
                        }
                            .flatMapConcat {
                                model.receiveByteCallBackFlow()
                            }
                            .map { result ->
                                val fn=result?.get(7)
                                // The response is stripped by removePro and parsed with the fixed
                                // code 0x19; the log line shows the parsed result.
                                val paser = DataLogApDataParseUtil.paserData(
                                    0x19.toByte(),
                                    DataLogApDataParseUtil.removePro(result)
                                )
                                Log.d(TAG, "refresh():result=$paser")
                                return@map paser
                            }
                            .map {
                                // Takes the value of the first parsed parameter as the child list;
                                // an empty paramBeanList throws here and ends in the toast branch
                                // of catch.
                                it.paramBeanList[0].value.toWilanX2ChildrenData()
                            }
                            .catch {
                                it.printStackTrace()
                                if (it is SocketConnectionException) {
                                    model.showReconnectDialog()
                                } else {
                                    ToastUtils.showShort(getString(R.string.返回异常))
                                }
                            }
                    }.collect{
                        // Every parsed reply replaces the whole list instead of adding to it.
                        dataList.value = it
                    }
                }
            } catch (e: Throwable) {
                // Hides the loading indicator by hand here, because this path is reached when the
                // timeout or another error escapes the block that withLoading was running.
                hideLoading()
                val bleServer = ShineToosApplication.getContext().getgBleServer()
                // With the link still up, the failure is reported as a read timeout; with it down
                // or the server missing, the user is offered a reconnect.
                if (bleServer?.isConneted == true) {
                    ToastUtils.showShort(getString(R.string.read_timeout))
                } else {
                    model.showReconnectDialog()
                }
            }

        }
    }
}
