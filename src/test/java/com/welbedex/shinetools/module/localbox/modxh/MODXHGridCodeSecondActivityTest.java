package com.welbedex.shinetools.module.localbox.modxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The MOD-XH grid code screens, built from MaxConfigControl rows, read and write the device's registers. */
@RunWith(RobolectricTestRunner.class)
public class MODXHGridCodeSecondActivityTest {
    private DeviceStub device;
    private ActivityController<MODXHGridCodeSecondActivity> controller;

    @Before
    public void setUp() throws Exception {
        device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    private MODXHGridCodeSecondActivity open(int curpos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MODXHGridCodeSecondActivity.class);
        intent.putExtra("curpos", curpos);
        controller = Robolectric.buildActivity(MODXHGridCodeSecondActivity.class, intent).setup();
        return controller.get();
    }

    private static List<ALLSettingBean> rows(MODXHGridCodeSecondActivity screen) {
        RecyclerView rv = screen.findViewById(R.id.rv_system);
        return ((DeviceSettingAdapter) rv.getAdapter()).getData();
    }

    @Test
    public void acVoltageProtectionShowsEveryRowFromItsRegister() throws Exception {
        device.holding[52] = 2305;
        device.holding[77] = 50;
        MODXHGridCodeSecondActivity screen = open(4);
        List<ALLSettingBean> rows = rows(screen);
        await(() -> rows.get(rows.size() - 1).getValueStr() != null);

        assertEquals(12, rows.size());
        assertEquals("230.5", rows.get(0).getValueStr());
        assertEquals("1000", rows.get(11).getValueStr());
    }

    @Test
    public void pfSwitchWritesRegister89() throws Exception {
        device.holding[89] = 7;
        MODXHGridCodeSecondActivity screen = open(0);
        List<ALLSettingBean> rows = rows(screen);
        await(() -> rows.get(0).getValueStr() != null);

        screen.oncheck(true, 0);
        await(() -> device.holding[89] == 0);
        screen.oncheck(false, 0);
        await(() -> device.holding[89] == 1);
    }

    @Test
    public void registerValuesScaleByTheRowStep() {
        MODXHGridCodeSecondActivity screen = open(9);
        assertEquals("230", screen.getReadValueReal(23, 10, ""));
        assertEquals("49.99", screen.getReadValueReal(4999, 0.01f, ""));
        assertEquals(4999, screen.getWriteValueReal(49.99, 0.01f));
        assertEquals(2305, screen.getWriteValueReal(230.5, 0.1f));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
