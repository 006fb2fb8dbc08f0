/*
 * Checks that a PF entered on the MAX grid-code "Set PF" page and on the WIT PF limit page is
 * written to the device and read back. follow opens a list screen, taps one row, takes the intent
 * that tap started and builds that page in its place. enter and refresh then drive the page
 * through listener interfaces the activity implements, and await polls either the DeviceStub's
 * holding registers or the page's rows. setUp points SocketClientUtil at the stub and sets user
 * type 2 before any screen is built.
 */
package com.welbedex.shinetools.module.localbox.pfsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.max.config.MaxGridCodeSecondActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITPFSettingActivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A PF typed on the MAX "Set PF" page and on the WIT PF limit page is written as its own value and read back. */
@RunWith(RobolectricTestRunner.class)
public class PFPagesTest {
    private DeviceStub device;
    /**
     * The wildcard lets one field hold the list screen first and then the page it leads to.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        ShineToosApplication.getContext().setUser_type(2);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    @Test
    public void maxSetPfWritesEachPfItsOwnValueAndReadsItBack() throws Exception {
        // curpos 0 and deviceType "MAX" pick the list whose row 3 leads to the Set PF page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaxGridCodeSecondActivity.class)
                .putExtra("curpos", 0).putExtra("deviceType", "MAX");
        List<ALLSettingBean> rows = follow(Robolectric.buildActivity(MaxGridCodeSecondActivity.class, intent), 3);
        await(() -> rows.get(1).getValueStr() != null);

        // 0.9 is written as 90 in register 5, so the PF is stored multiplied by 100.
        enter("0.9");
        await(() -> device.holding[5] == 90);
        // A second, different value makes the next await prove that this write landed, not the
        // earlier one.
        enter("0.95");
        await(() -> device.holding[5] == 95);
        refresh();
        // After the re-read, row 0 shows the register value "95", not "0.95".
        await(() -> "95".equals(rows.get(0).getValueStr()));
    }

    @Test
    public void witPfLimitWritesThePfAndReadsItBack() throws Exception {
        // The WIT list is opened without an intent; its row 7 leads to the PF limit page, whose PF
        // goes to register 111.
        List<ALLSettingBean> rows = follow(Robolectric.buildActivity(WITPFSettingActivity.class), 7);
        await(() -> rows.get(0).getValueStr() != null);

        enter("0.9");
        await(() -> device.holding[111] == 90);
        refresh();
        await(() -> "90".equals(rows.get(0).getValueStr()));
    }

    /** Opens the list screen, taps its row and opens the PF page the tap starts; returns that page's rows. */
    private List<ALLSettingBean> follow(ActivityController<? extends Activity> list, int row) throws Exception {
        controller = list.setup();
        RecyclerView rv = controller.get().findViewById(R.id.rv_system);
        ((BaseQuickAdapter.OnItemClickListener) controller.get()).onItemClick((BaseQuickAdapter) rv.getAdapter(), rv, row);
        // Robolectric only records the started intent; the page is built by hand below.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // The list is destroyed first, so the single controller field and tearDown deal with one
        // activity at a time.
        controller.pause().stop().destroy();
        // The page class comes from the intent's component name, so follow works for whichever
        // page the tapped row starts.
        controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        rv = controller.get().findViewById(R.id.rv_system);
        // The page's rows are fetched once here and polled later, so updates must happen in this
        // list.
        return ((BaseQuickAdapter<ALLSettingBean, ?>) rv.getAdapter()).getData();
    }

    /** Taps row 0 and confirms the text in its input dialog. */
    private void enter(String text) {
        ((BaseQuickAdapter.OnItemClickListener) controller.get()).onItemClick(null, null, 0);
        // Idling lets the dialog fragment commit before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments();
        // The most recently added fragment is taken to be the input dialog.
        View dialog = ((DialogFragment) shown.get(shown.size() - 1)).getDialog().getWindow().getDecorView();
        List<TextView> views = new ArrayList<>();
        collect(dialog, views);
        for (TextView v : views) if (v instanceof EditText) v.setText(text);
        // The last collected view is pressed as confirm, which relies on it coming last in the
        // depth-first walk.
        views.get(views.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the toolbar's right_action item, which makes the page read its registers again.
     */
    private void refresh() {
        Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        ((Toolbar.OnMenuItemClickListener) controller.get()).onMenuItemClick(toolbar.getMenu().findItem(R.id.right_action));
    }

    private static void collect(View v, List<TextView> out) {
        // Keeps EditTexts and clickable TextViews in depth-first order.
        if (v instanceof TextView && (v instanceof EditText || v.hasOnClickListeners())) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Allows 8 s, longer than the 5 s used for the single-screen tests, and fails the test on
        // timeout.
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the page did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
