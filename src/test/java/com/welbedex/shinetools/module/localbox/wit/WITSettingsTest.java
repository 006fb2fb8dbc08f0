/*
 * Robolectric tests of the WIT and WIT-US setting pages against a DeviceStub whose holding
 * registers the tests set before opening a page and read after acting on it. A page is built with
 * the intent the tool page would use, and its rows are polled until read values appear. Changes
 * are then made as a user would make them. A row click opens a dialog, where the helpers pick a
 * list item or type into the text box and press the last button, or a switch is flipped through
 * oncheck. Writes are confirmed by polling the register, and refusals by the latest toast and an
 * unchanged register.
 */
package com.welbedex.shinetools.module.localbox.wit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.max.config.MaxAFCIAcitivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITAFCIActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITASystemSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITBasicSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITGridCodeSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITHSystemSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITPFSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITQuickSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITQuickSettingSecondActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITSystemSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.pf.WITInductivePFActivity;
import com.welbedex.shinetools.module.localbox.witus.WITUSQuickSettingActivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * WIT and WIT-US quick, export limit, system (-A, -H and the others'), basic and PF settings
 * (opened from the grid code page) read from and write to the device stand-in's holding registers.
 */
@RunWith(RobolectricTestRunner.class)
public class WITSettingsTest {
    /**
     * Started for each test on a free port and stopped after it.
     */
    private DeviceStub device;
    /**
     * Holds whichever page the test opened last. tearDown ends only this one, so a test that moves
     * on to a second page destroys the first itself.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // User type 2 is set on the application in every test, before any page opens.
        ShineToosApplication.getContext().setUser_type(2);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    /** As the tool page's jumpMaxSet starts a setting screen for "WIT -H/HE/HU". */
    private <T extends Activity> List<ALLSettingBean> open(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("title", "WIT -H/HE/HU").putExtra("deviceType", "WIT 50-100K-H M")
                .putExtra("deviceSubType", "WIT -H/HE/HU");
        controller = Robolectric.buildActivity(type, intent).setup();
        RecyclerView rv = controller.get().findViewById(R.id.rv_setting);
        return ((com.chad.library.adapter.base.BaseQuickAdapter<ALLSettingBean, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void quickSettingShowsAndWritesTheLanguage() throws Exception {
        // Register 15 holds 1, so row 2 should show item 1 of its choices: the register value
        // indexes the item list.
        device.holding[15] = 1;
        List<ALLSettingBean> rows = open(WITQuickSettingActivity.class);
        await(() -> rows.get(2).getValueStr() != null);
        assertEquals(rows.get(2).getItems()[1], rows.get(2).getValueStr());

        ((WITQuickSettingActivity) controller.get()).onItemClick(null, null, 2);
        // Clicking row 2 opens a list dialog; picking position 3 must write 3 to register 15.
        ListView choices = find(dialog(), ListView.class).get(0);
        choices.performItemClick(null, 3, 3);
        await(() -> device.holding[15] == 3);
    }

    @Test
    public void usQuickSettingAfciRowOpensTheAfciPage() {
        List<ALLSettingBean> rows = open(WITUSQuickSettingActivity.class);
        // Row 4 of the US quick page opens MaxAFCIAcitivity, the MAX pages' AFCI screen.
        assertEquals("AFCI", rows.get(4).getTitle());
        ((WITUSQuickSettingActivity) controller.get()).onItemClick(null, null, 4);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MaxAFCIAcitivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void usQuickSettingReadsAgainAfterThePageWasPaused() throws Exception {
        device.holding[15] = 1;
        List<ALLSettingBean> rows = open(WITUSQuickSettingActivity.class);
        await(() -> rows.get(3).getItems()[1].equals(rows.get(3).getValueStr()));
        // The register changes while the page is paused, so row 3 can only show item 2 if the page
        // reads again on resume.
        controller.pause();
        device.holding[15] = 2;
        controller.resume();
        await(() -> rows.get(3).getItems()[2].equals(rows.get(3).getValueStr()));
    }

    @Test
    public void exportLimitOffWithMultiLimitOnShowsAndReadsItsExtraRow() throws Exception {
        device.holding[3002] = 1; // multi limit on, export limit (122) off
        device.holding[3003] = 1;
        controller = Robolectric.buildActivity(WITQuickSettingSecondActivity.class).setup();
        RecyclerView rv = controller.get().findViewById(R.id.rv_system);
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) rv.getAdapter()).getData();
        // The fourth row is awaited together with its value of "1", so the wait covers the row
        // being added as well as its read.
        await(() -> rows.size() == 4 && "1".equals(rows.get(3).getValue()));
    }

    @Test
    public void inductivePfWritesTheRegisterValueOfATwoDecimalPf() throws Exception {
        controller = Robolectric.buildActivity(WITInductivePFActivity.class).setup();
        WITInductivePFActivity pf = (WITInductivePFActivity) controller.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) pf.findViewById(R.id.rv_system)).getAdapter()).getData();
        await(() -> rows.get(0).getValueStr() != null);
        // The register is taken from row 0's funSet, so the test follows whichever register the
        // page writes.
        int register = rows.get(0).getFunSet()[1];
        // "-0.81" typed into row 0 is expected to land as 1900 in that register.
        enter(pf, 0, "-0.81");
        await(() -> device.holding[register] == 1900);
    }

    @Test
    public void systemSettingWritesThePidVoltageAndRefusesOneOutOfRange() throws Exception {
        // Register 203 feeds row 18, which should show 400.
        device.holding[203] = 400;
        List<ALLSettingBean> rows = open(WITHSystemSettingActivity.class);
        await(() -> rows.get(21).getValueStr() != null);
        assertEquals("400", rows.get(18).getValueStr());

        WITHSystemSettingActivity screen = (WITHSystemSettingActivity) controller.get();
        // 600 is out of range, so the page shows the out-of-range toast, and after 500 ms of
        // looper time register 203 still holds 400. 450 is then accepted and written.
        enter(screen, 18, "600");
        assertEquals(screen.getString(R.string.m620超出设置范围), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(400, device.holding[203]);

        enter(screen, 18, "450");
        await(() -> device.holding[203] == 450);
    }

    @Test
    public void gridCodePfRowOpensThePfPageWhoseQuSwitchWritesTheMode() throws Exception {
        controller = Robolectric.buildActivity(WITGridCodeSettingActivity.class).setup();
        WITGridCodeSettingActivity grid = (WITGridCodeSettingActivity) controller.get();
        RecyclerView rv = grid.findViewById(R.id.rv_system);
        // Row 0 of the grid code list opens the PF setting page; its intent is recorded, not
        // launched.
        grid.onItemClick((BaseQuickAdapter) rv.getAdapter(), rv, 0);
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(WITPFSettingActivity.class.getName(), next.getComponent().getClassName());
        // The grid page is ended here because the PF page replaces it in controller, and tearDown
        // only ends the last page.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(WITPFSettingActivity.class, next).setup();
        WITPFSettingActivity pf = (WITPFSettingActivity) controller.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) pf.findViewById(R.id.rv_system)).getAdapter()).getData();
        await(() -> "1".equals(rows.get(0).getValue())); // holding 89 reads 0: PF value setting on

        // Turning on switch row 1 is expected to write 2 to register 89.
        pf.oncheck(true, 1);
        await(() -> device.holding[89] == 2);
    }

    @Test
    public void aSystemSwitchesOfRegister1KeepItsOtherBits() throws Exception {
        // 0x0085 has bits 0x80, 0x04 and 0x01 set.
        device.holding[1] = 0x0085;
        List<ALLSettingBean> rows = open(WITASystemSettingActivity.class);
        await(() -> rows.get(7).getValueStr() != null);
        WITASystemSettingActivity screen = (WITASystemSettingActivity) controller.get();

        // Row 8 off clears 0x04, turning 0x0085 into 0x0081.
        screen.oncheck(false, 8);
        await(() -> device.holding[1] == 0x0081);
        // Row 9 off clears 0x80, turning 0x0081 into 0x0001. Bit 0x01 is kept throughout, so each
        // switch rewrites only its own bit of register 1.
        screen.oncheck(false, 9);
        await(() -> device.holding[1] == 0x0001);
    }

    @Test
    public void aSystemSettingRereadsAndWritesAfterAPause() throws Exception {
        List<ALLSettingBean> rows = open(WITASystemSettingActivity.class);
        await(() -> rows.get(7).getValueStr() != null);
        // The register changes after the first read, so row 7 can only show item 1 if the resume
        // reads again.
        device.holding[1048] = 1;
        controller.pause().resume();
        await(() -> rows.get(7).getItems()[1].equals(rows.get(7).getValueStr()));

        ((WITASystemSettingActivity) controller.get()).oncheck(true, 11);
        // The switch write after the pause and resume must still reach register 231.
        await(() -> device.holding[231] == 1);
    }

    @Test
    public void aSystemSettingKeepsReadingWhenASwitchIsWrittenMidRead() throws Exception {
        List<ALLSettingBean> rows = open(WITASystemSettingActivity.class);
        await(() -> rows.get(7).getValueStr() != null);
        device.holding[1048] = 1;
        WITASystemSettingActivity screen = (WITASystemSettingActivity) controller.get();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Starts a reread from the toolbar and flips switch 11 at once, before that read has
        // ended.
        screen.onMenuItemClick(toolbar.getMenu().findItem(R.id.right_action));
        screen.oncheck(true, 11);

        // Both must finish: row 7 picks up register 1048, and register 231 holds the written 1.
        await(() -> rows.get(7).getItems()[1].equals(rows.get(7).getValueStr()));
        assertEquals(1, device.holding[231]);
    }

    @Test
    public void systemSettingSwitchesOfRegister1KeepEachOthersBits() throws Exception {
        // Same starting bits as the -A test, but on this page the switches for bits 0x04 and 0x80
        // are rows 9 and 10.
        device.holding[1] = 0x0085;
        List<ALLSettingBean> rows = open(WITSystemSettingActivity.class);
        await(() -> rows.get(22).getValueStr() != null);
        WITSystemSettingActivity screen = (WITSystemSettingActivity) controller.get();

        screen.oncheck(false, 9);
        await(() -> device.holding[1] == 0x0081);
        screen.oncheck(false, 10);
        await(() -> device.holding[1] == 0x0001);
    }

    @Test
    public void basicSettingRestartRowWritesTheFirstItemsCodeAndRefusesTextForTheAddress() throws Exception {
        // Register 30 holds 5, which the refused text entry below must leave unchanged.
        device.holding[30] = 5;
        controller = Robolectric.buildActivity(WITBasicSettingActivity.class).setup();
        WITBasicSettingActivity screen = (WITBasicSettingActivity) controller.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) screen.findViewById(R.id.rv_system)).getAdapter()).getData();
        await(() -> rows.get(6).getValueStr() != null);

        screen.onItemClick(null, null, 6);
        // Picking the first item of the restart row's list writes 0xA0 to register 34.
        find(dialog(), ListView.class).get(0).performItemClick(null, 0, 0);
        await(() -> device.holding[34] == 0xA0);

        // Text typed into row 2 is refused with the set-failed toast, and nothing is written.
        enter(screen, 2, "abc");
        assertEquals(screen.getString(R.string.m363设置失败), ShadowToast.getTextOfLatestToast());
        assertEquals(5, device.holding[30]);
    }

    @Test
    public void basicSettingBaudRateRowWritesTheCodeItReadsBack() throws Exception {
        controller = Robolectric.buildActivity(WITBasicSettingActivity.class).setup();
        WITBasicSettingActivity screen = (WITBasicSettingActivity) controller.get();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) screen.findViewById(R.id.rv_system)).getAdapter()).getData();
        await(() -> rows.get(6).getValueStr() != null);

        screen.onItemClick(null, null, 0);
        // Picking item 1 in baud rate row 0 writes 0x04 to register 22.
        find(dialog(), ListView.class).get(0).performItemClick(null, 1, 1);
        await(() -> device.holding[22] == 0x04);
    }

    @Test
    public void afciSwitchStillWritesAfterTheScreenPausesAndResumes() throws Exception {
        // 0xa5 shows as on ("1") in row 0. Turning the switch off is expected to write 0xa0, which
        // clears only the low bits 0x05.
        device.holding[541] = 0xa5;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WITAFCIActivity.class)
                .putExtra("deviceType", "WIT 50-100K-H M");
        controller = Robolectric.buildActivity(WITAFCIActivity.class, intent).setup();
        List<ALLSettingBean> rows = ((DeviceSettingAdapter) ((RecyclerView) controller.get().findViewById(R.id.rv_system)).getAdapter()).getData();
        await(() -> "1".equals(rows.get(0).getValue()));

        controller.pause().resume();
        // Clearing the value means the next wait sees a fresh read, not the value left from before
        // the pause.
        rows.get(0).setValue(null);
        await(() -> "1".equals(rows.get(0).getValue())); // read again over the new connection
        ((WITAFCIActivity) controller.get()).oncheck(false, 0);
        await(() -> device.holding[541] == 0xa0);
    }

    /**
     * Opens the row's input dialog, types text into its first EditText and clicks the last
     * clickable TextView in view order, which is taken to be the confirm button, then runs posted
     * main-thread work. The screen is typed as the click listener, so any page that implements it
     * can be used.
     */
    private void enter(BaseQuickAdapter.OnItemClickListener screen, int row, String text) {
        screen.onItemClick(null, null, row);
        View dialog = dialog();
        find(dialog, EditText.class).get(0).setText(text);
        List<TextView> buttons = new ArrayList<>();
        for (TextView v : find(dialog, TextView.class)) if (v.hasOnClickListeners()) buttons.add(v);
        buttons.get(buttons.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View dialog() {
        // Runs pending main-thread work so a dialog that was just shown is added. It then returns
        // the decor view of the last fragment in the activity's manager; that fragment must be a
        // DialogFragment, or the cast fails.
        shadowOf(Looper.getMainLooper()).idle();
        List<androidx.fragment.app.Fragment> shown = ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments();
        return ((DialogFragment) shown.get(shown.size() - 1)).getDialog().getWindow().getDecorView();
    }

    private static <V extends View> List<V> find(View v, Class<V> type) {
        // Collects matching views depth first, a parent before its children, so get(0) and the
        // last entry follow layout order.
        List<V> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Advances the main looper by 50 ms and sleeps 10 ms in turn for up to 8 s of real time,
        // then fails with a message if the condition never held.
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
