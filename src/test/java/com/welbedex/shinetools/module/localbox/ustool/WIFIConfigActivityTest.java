/*
 * Checks the US WiFi configuration screen against a DeviceStub server, where the stored SSID and
 * server host are read from holding registers and shown in their fields. Opened with a wifi type
 * extra of 4, the screen is expected to show the skip button and to colour the network type labels
 * apart. Polling waits only for the SSID, and the host field is checked once it has appeared.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.ModbusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The US WiFi setup (one-key plant creation shows skip) shows the network and server the datalogger holds, and which network type is picked. */
@RunWith(RobolectricTestRunner.class)
public class WIFIConfigActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void showsTheStoredNetworkAndServer() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // The SSID is written as ASCII from holding 24302 and the host from holding 24319.
        DeviceStub.putAscii(device.holding, 24302, "HomeNet");
        DeviceStub.putAscii(device.holding, 24319, "oss.example");

        WIFIConfigActivity a = Robolectric.buildActivity(WIFIConfigActivity.class,
                new Intent().putExtra("key_wifi_type", 4)).setup().get();
        // Checked straight after setup, before any device reply, so the skip button follows from
        // the extra alone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.configSkip).getVisibility());
        // The network type labels show on the white page, the selected one (WiFi) in a colour of its own.
        int wifi = ((TextView) a.findViewById(R.id.tv_type_wifi)).getCurrentTextColor();
        int lan = ((TextView) a.findViewById(R.id.tv_type_lan)).getCurrentTextColor();
        // Only inequalities are asserted, so the LAN label must not be white and must differ in
        // colour from the picked WiFi label, whatever the exact colours are.
        assertNotEquals(Color.WHITE, lan);
        assertNotEquals(wifi, lan);
        EditText ssid = a.findViewById(R.id.tv_ssid);
        long end = System.currentTimeMillis() + 8000;
        // The loop ends as soon as the SSID matches or 8 seconds pass; the assertion after it
        // reports a timeout.
        while (!"HomeNet".equals(ssid.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals("HomeNet", ssid.getText().toString());
        assertEquals("oss.example", ((EditText) a.findViewById(R.id.etHost)).getText().toString());
    }
}
