/*
 * Checks that the SPH 10K PF setting screen reads its load points over Bluetooth.
 * RobolectricBleBridge joins a DeviceStub under the address held in mac, and BleManager is given
 * that address. StartRoutes opens SPHXPFSettingActivity, picks its first row and follows into the
 * activity that row started. The test waits until the fourth row of the DeviceSettingAdapter has a
 * value, then compares the first four values with the registers it set.
 */
package com.welbedex.shinetools.module.localbox.wit.config.pf

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.welbedex.devicestub.DeviceStub
import com.welbedex.devicestub.RobolectricBleBridge
import com.welbedex.shinetools.R
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.StartRoutes
import com.welbedex.shinetools.adapter.DeviceSettingAdapter
import com.welbedex.shinetools.bluetooth.BleManager
import com.welbedex.shinetools.bluetooth.bean.BleBean
import com.welbedex.shinetools.modbusbox.ModbusUtil
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXPFSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The SPH 10K PF setting's load points over Bluetooth (its own class: the app's BLE layer is one per process). */
@RunWith(RobolectricTestRunner::class)
class WITPFLimitLoadPointActivityTest {
    /**
     * The same address is given to StartRoutes, the bridge and the BleBean, so all three refer to
     * one device.
     */
    private val mac = "C4:DE:E2:00:00:26"
    private val routes = StartRoutes(mac)

    @After
    fun tearDown() {
        // The routes are closed before the stub stops, the reverse of the order the test set them
        // up in.
        routes.close()
        DeviceStub.stop()
    }

    /** Row 0 opens the load points, read as holding 110..116 (seven registers) over Bluetooth: all four show, the last one too. */
    @Test
    fun readsTheLoadPointsOverBluetooth() {
        val device = DeviceStub.start(0)
        // Registers 110, 112, 114 and 116 get 10, 20, 30 and 40, which gives the order of the list
        // asserted at the end.
        intArrayOf(110, 112, 114, 116).forEachIndexed { i, r -> device.holding[r] = 10 * (i + 1) }
        // The BLE layer gets its permissions and an enabled adapter before the bridge joins the
        // device.
        shadowOf(ShineToosApplication.getContext()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        RobolectricBleBridge.join(mac, device)
        // Mode 2 routes the reads over Bluetooth; BleClientTest shows LocalManager returning a
        // BleClient under this mode.
        ModbusUtil.setLocalDebugMode(2)
        BleManager.getInstance().setBleInfo(BleBean("DEVSTUB001", mac)) // the device the search linked
        ShadowChoreographer.setPaused(true)
        val pf = routes.open(SPHXPFSettingActivity::class.java, Intent())
        // The pick clicks row 0 of rv_setting, and next returns the activity started from pf,
        // which is the load-point page.
        routes.pick(pf.findViewById(R.id.rv_setting)!!, 0)
        val page = routes.next(pf)
        val rows = (page.findViewById<RecyclerView>(R.id.rv_system)!!.adapter as DeviceSettingAdapter).data
        // The test waits on row 3 rather than row 0 so the value for register 116 has also arrived
        // before the list is compared.
        routes.await { rows[3].valueStr != null }
        assertEquals(listOf("10", "20", "30", "40"), rows.take(4).map { it.valueStr })
    }
}
