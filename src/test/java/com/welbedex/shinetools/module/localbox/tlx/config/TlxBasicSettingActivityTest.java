/*
 * Builds the TLX basic setting page against a DeviceStub reached through the
 * shinetools.device.host and shinetools.device.port system properties. It waits for the rows to
 * fill from holding registers, then drives row clicks. One case checks that the model row starts
 * TLXModeSetActivity. The other types a total energy into the screen's input dialog and checks the
 * two registers it lands in, with type finding that dialog by walking the view tree of the showing
 * DialogFragment.
 */
package com.welbedex.shinetools.module.localbox.tlx.config;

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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The TLX basic settings read their rows from the device; the model row opens the model setting. */
@RunWith(RobolectricTestRunner.class)
public class TlxBasicSettingActivityTest {
    private ActivityController<TlxBasicSettingActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void readsTheBaudRateAndOpensTheModelSetting() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Holding register 3086 set to 1 is expected to show as "38400bps" in row 0.
        device.holding[3086] = 1;

        TlxBasicSettingActivity a = Robolectric.buildActivity(TlxBasicSettingActivity.class).setup().get();
        DeviceSettingAdapter rows = (DeviceSettingAdapter) ((RecyclerView) a.findViewById(R.id.rv_system)).getAdapter();
        long end = System.currentTimeMillis() + 8000;
        // Loops on the expected text itself for up to 8 seconds, running 20 ms of main-looper work
        // and sleeping 10 ms per pass.
        while (!"38400bps".equals(rows.getData().get(0).getValueStr()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals("38400bps", rows.getData().get(0).getValueStr());

        // Row 3 is the model row; its click is checked through the shadow's next started intent.
        a.onItemClick(rows, null, 3);
        assertEquals(TLXModeSetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void totalEnergyOver65535IsWrittenAsHighAndLowWords() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);

        controller = Robolectric.buildActivity(TlxBasicSettingActivity.class).setup();
        TlxBasicSettingActivity a = controller.get();
        DeviceSettingAdapter rows = (DeviceSettingAdapter) ((RecyclerView) a.findViewById(R.id.rv_system)).getAdapter();
        long end = System.currentTimeMillis() + 8000;
        // A non-null text in row 2 shows its read has come back, so the click below edits a filled
        // row.
        while (rows.getData().get(2).getValueStr() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }

        a.onItemClick(rows, null, 2);
        // The typed 7000 reaches the device as 70000, which is above 65535, so it is split: 70000
        // = 1 * 65536 + 4464. The high word 1 goes to register 7147 and the low word 4464 to
        // register 7148.
        type(a, "7000");
        end = System.currentTimeMillis() + 8000;
        // The low word is nonzero for this input, so register 7148 leaving 0 marks the write.
        while (device.holding[7148] == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(1, device.holding[7147]);
        assertEquals(4464, device.holding[7148]);
    }

    /** Fills the input dialog the screen shows and confirms it. */
    private static void type(TlxBasicSettingActivity a, String text) {
        // Idling first lets the dialog fragment from the click be committed and shown before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        View root = null;
        // If several dialog fragments are present, the last one in the list wins.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
        }
        // This is a breadth-first walk: children are appended to the list being indexed, so the
        // loop visits the whole tree without recursion.
        List<View> views = new ArrayList<>(Collections.singletonList(root));
        View confirm = null;
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
            // Every EditText gets the text. Among the other TextViews, the last one in walk order
            // that has a click listener becomes the confirm view, and a Button qualifies because
            // it extends TextView.
            if (v instanceof EditText) ((EditText) v).setText(text);
            else if (v instanceof TextView && v.hasOnClickListeners()) confirm = v;
        }
        // With no dialog showing, root is null, nothing matches and confirm stays null, so this
        // call throws.
        confirm.performClick();
        // Idles again so work posted by the click runs before the caller starts polling.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
