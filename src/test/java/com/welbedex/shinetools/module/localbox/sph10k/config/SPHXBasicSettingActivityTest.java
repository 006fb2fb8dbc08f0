/*
 * Tests SPHXBasicSettingActivity with a DeviceStub holding 7 at holding register 30. setUp builds
 * the screen and waits until row 0 shows that 7, so both tests start from a finished read. One
 * test checks where the model row leads. The other types an invalid address into row 0's dialog
 * and checks that a failure toast appears while both the row and the register keep 7.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.mintool.TLXModeSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The SPH 10K basic settings read the communication address; the model row opens the model setting. */
@RunWith(RobolectricTestRunner.class)
public class SPHXBasicSettingActivityTest {
    /**
     * These fields are set again in setUp, so each test gets a new stub and a new screen.
     */
    private DeviceStub device;
    private SPHXBasicSettingActivity a;
    private DeviceSettingAdapter rows;

    @Before
    public void setUp() throws Exception {
        device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.holding[30] = 7;

        a = Robolectric.buildActivity(SPHXBasicSettingActivity.class).setup().get();
        rows = (DeviceSettingAdapter) ((RecyclerView) a.findViewById(R.id.rv_system)).getAdapter();
        long end = System.currentTimeMillis() + 8000;
        // Row 0 is the communication address; the loop stops once it reads 7 or 8 seconds pass.
        while (!"7".equals(rows.getData().get(0).getValueStr()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    @Test
    public void readsTheAddressAndOpensTheModelSetting() throws Exception {
        assertEquals("7", rows.getData().get(0).getValueStr());

        // Row 5 is the model row, and it must start TLXModeSetActivity.
        a.onItemClick(rows, null, 5);
        assertEquals(TLXModeSetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAddressThatIsNoNumberIsRefusedWithoutWriting() throws Exception {
        assertEquals("7", rows.getData().get(0).getValueStr());

        a.onItemClick(rows, null, 0);
        // idle() runs the queued work so the dialog fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = a.getSupportFragmentManager().getFragments();
        List<TextView> views = new ArrayList<>();
        // The newest fragment is taken as the dialog, and collect gathers its EditTexts and
        // clickable text views in tree order.
        collect(((DialogFragment) shown.get(shown.size() - 1)).getDialog().getWindow().getDecorView(), views);
        // A lone dot is not a number, so the screen must refuse it.
        for (TextView v : views) if (v instanceof EditText) v.setText(".");
        // The last collected view is clicked as the confirm button; an empty list would throw
        // here.
        views.get(views.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(a.getString(R.string.m363设置失败), ShadowToast.getTextOfLatestToast());
        assertEquals("7", rows.getData().get(0).getValueStr());
        // Register 30 still holding 7 shows that no write reached the device.
        assertEquals(7, device.holding[30]);
    }

    /**
     * Walks the view tree depth-first, parents before children, and keeps each EditText and each
     * TextView that has a click listener.
     */
    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView && (v instanceof EditText || v.hasOnClickListeners())) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
