/*
 * Drives the WIT tool page end to end under Robolectric. A DeviceStub on a local port serves the
 * Modbus registers, and system properties point SocketClientUtil at it. The first test reaches the
 * page by clicking its row in DeviceTypeChooseActivity's list. It waits for the status text and
 * checks the energy row and the intent the first setting launches. The second test builds the page
 * from a hand-made intent and checks where the detail text leads. tearDown stops the stub after
 * every test so the next one can start its own.
 */
package com.welbedex.shinetools.module.localbox.wit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.ComenStringAdapter;
import com.welbedex.shinetools.adapter.TLXHToolEleAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.DeviceTypeChooseActivity;
import com.welbedex.shinetools.module.localbox.max.MaxChartEnergyActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITQuickSettingActivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The device-type list's "WIT -H/HE/HU" row opens the WIT tool page, which reads the status and
 * the energy from the device stand-in and shows them; its first setting opens the quick settings.
 */
@RunWith(RobolectricTestRunner.class)
public class WITToolActivityTest {
    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void theTypeListOpensThePageThatShowsStatusAndEnergy() throws Exception {
        // Port 0 is requested and the real port is read back through getPort() for the socket
        // property below.
        DeviceStub device = DeviceStub.start(0);
        // SocketClientUtil takes host and port from these system properties, so both must be set
        // before any page opens its connection.
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        // Mode 0 sends the reads over the socket; the Bluetooth tests in this suite pass 2
        // instead.
        ModbusUtil.setLocalDebugMode(0);
        ShineToosApplication.getContext().setUser_type(2);
        device.input[0] = 1;        // status: normal
        // Only the low word of each pair is set, so the high words 8047 and 8061 stay zero and the
        // page's texts equal these numbers directly.
        device.input[8048] = 57;    // PV energy today (8047..8048)
        device.input[8062] = 4321;  // PV energy total (8061..8062)

        DeviceTypeChooseActivity types = Robolectric.buildActivity(DeviceTypeChooseActivity.class).setup().get();
        RecyclerView list = types.findViewById(R.id.rlv_type);
        List<String> names = ((ComenStringAdapter) list.getAdapter()).getData();
        // A RecyclerView creates no row views until measured and laid out; the 5000-pixel height
        // leaves room for the wanted row, so findViewHolderForAdapterPosition returns it instead
        // of null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // The row is found by its label, so reordering the list does not break the test; a missing
        // label gives index -1 and a null holder.
        list.findViewHolderForAdapterPosition(names.indexOf("WIT -H/HE/HU")).itemView.performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and the next page is built from it by hand.
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(WITToolActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent carries the row's extras into the page.
        WITToolActivity page = Robolectric.buildActivity(WITToolActivity.class, next).setup().get();
        TextView status = page.findViewById(R.id.tv_status);
        // The register reads finish off the main thread. The loop idles the main looper for 20 ms
        // to deliver posted UI updates, then sleeps 10 ms of real time, for at most 8 seconds. On
        // timeout the assertion below fails on the empty text.
        long end = System.currentTimeMillis() + 8000;
        while (status.length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Index 1 of statusTitles matches input register 0, which was set to 1 above.
        assertEquals(page.statusTitles[1], status.getText().toString());
        RecyclerView ele = page.findViewById(R.id.rvEle);
        TLXHToolEleAdapter energy = (TLXHToolEleAdapter) ele.getAdapter();
        assertEquals("57", energy.getData().get(0).getTodayEle());
        assertEquals("4321", energy.getData().get(0).getTotalEle());

        // The item handler is called directly with a null view; position 0 is the first setting.
        page.onItemClick(page.usParamsetAdapter, null, 0);
        Intent quick = shadowOf(page).getNextStartedActivity();
        assertEquals(WITQuickSettingActivity.class.getName(), quick.getComponent().getClassName());
        // The page forwards this device type to the quick settings; the second test puts the same
        // value into its intent by hand.
        assertEquals("WIT 50-100K-H M", quick.getStringExtra("deviceType"));
    }

    @Test
    public void theDetailTextOpensTheEnergyHistory() {
        // The intent carries the extras the type list would send, so this test needs no device and
        // waits for no reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WITToolActivity.class)
                .putExtra("title", "WIT -H/HE/HU").putExtra("deviceType", "WIT 50-100K-H M");
        WITToolActivity page = Robolectric.buildActivity(WITToolActivity.class, intent).setup().get();
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // Measured and laid out as in the first test so the page's list has its rows before the
        // click.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        page.findViewById(R.id.tvDetial).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MaxChartEnergyActivity.class.getName(), next.getComponent().getClassName());
    }
}
