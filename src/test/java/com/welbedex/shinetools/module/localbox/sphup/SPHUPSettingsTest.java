package com.welbedex.shinetools.module.localbox.sphup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.sph.base.SPHUPTextWatcher;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXCheckFirmwareActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPACVolProtectActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPSetPFActivity;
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

/** SPH 10K and SPH UP setting screens read and write the device stand-in's registers. */
@RunWith(RobolectricTestRunner.class)
public class SPHUPSettingsTest {
    private DeviceStub device;
    private ActivityController<? extends Activity> controller;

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

    private <T extends Activity> List<ALLSettingBean> open(Class<T> type, int rvId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("deviceType", "SPH4-10K UP");
        controller = Robolectric.buildActivity(type, intent).setup();
        RecyclerView rv = controller.get().findViewById(rvId);
        return ((DeviceSettingAdapter) rv.getAdapter()).getData();
    }

    @Test
    public void firmwareCheckShowsTheCodesTheInverterHolds() throws Exception {
        DeviceStub.putAscii(device.input, 10050, "CHK-A1");
        DeviceStub.putAscii(device.input, 10064, "CHK-C3");
        List<ALLSettingBean> rows = open(SPHXCheckFirmwareActivity.class, R.id.rv_setting);
        await(() -> rows.get(2).getValueStr() != null);

        assertEquals("CHK-A1", rows.get(0).getValueStr());
        assertEquals("", rows.get(1).getValueStr());
        assertEquals("CHK-C3", rows.get(2).getValueStr());
    }

    @Test
    public void acVoltageProtectionTakesAllRowsFromOneRead() throws Exception {
        device.holding[52] = 1840;
        device.holding[77] = 12;
        List<ALLSettingBean> rows = open(SPHUPACVolProtectActivity.class, R.id.rv_system);
        await(() -> rows.get(11).getValueStr() != null);

        assertEquals(12, rows.size());
        assertEquals("184.0", rows.get(0).getValueStr());
        assertEquals("240", rows.get(11).getValueStr());
    }

    @Test
    public void memorySwitchWritesRegister2() throws Exception {
        List<ALLSettingBean> rows = open(SPHUPSetPFActivity.class, R.id.rv_system);
        await(() -> rows.get(1).getValueStr() != null);

        ((SPHUPSetPFActivity) controller.get()).oncheck(true, 1);
        await(() -> device.holding[2] == 1);
    }

    @Test
    public void inputKeepsOnlyTheAllowedDecimals() {
        EditText two = new EditText(RuntimeEnvironment.getApplication());
        two.addTextChangedListener(new SPHUPTextWatcher(two, 2));
        two.setText("1.234");
        assertEquals("1.23", two.getText().toString());
        two.setText("12");
        assertEquals("12", two.getText().toString());

        EditText one = new EditText(RuntimeEnvironment.getApplication());
        one.addTextChangedListener(new SPHUPTextWatcher(one, 1));
        one.setText("0.55");
        assertEquals("0.5", one.getText().toString());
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
