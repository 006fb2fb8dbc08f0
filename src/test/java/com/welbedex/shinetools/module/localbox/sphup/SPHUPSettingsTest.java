/*
 * Opens one SPH 10K or SPH UP setting screen per test against a DeviceStub whose registers the
 * test presets. The test waits for the rows to fill, then drives a row's dialog and waits for the
 * register that row should write. setUp starts the stub and points the app at it. open builds the
 * screen and keeps its controller, so tearDown can end the screen before the stub stops. dialog,
 * pick and type find the last dialog fragment and either click a list item or fill and confirm an
 * input. await polls the main looper until a condition holds and fails the test after 5 seconds.
 */
package com.welbedex.shinetools.module.localbox.sphup;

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
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.sph.base.SPHUPTextWatcher;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXCheckFirmwareActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPACVolProtectActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPBatTypeActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPPVVolActivity;
import com.welbedex.shinetools.module.localbox.sphup.up3k.SPHUP3SystemSettingActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPSetPFActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPTimeActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPTimeSetGridActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** SPH 10K and SPH UP setting screens, opened as the tool page and their parent screens open them, read and write the device stand-in's registers. */
@RunWith(RobolectricTestRunner.class)
public class SPHUPSettingsTest {
    private DeviceStub device;
    /**
     * Holds the screen opened last so that tearDown and the helpers can reach it; open and the
     * time test replace it.
     */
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
        // The screen is ended before the stub stops; a test that opened nothing leaves this null.
        if (controller != null) controller.pause().stop().destroy();
        DeviceStub.stop();
    }

    private <T extends Activity> List<ALLSettingBean> open(Class<T> type, int rvId) {
        // Screens opened without a device type get SPH4-10K UP.
        return open(type, rvId, "SPH4-10K UP");
    }

    /** Opens the screen with the extras the tool page (or the screen that opens it) sends. */
    private <T extends Activity> List<ALLSettingBean> open(Class<T> type, int rvId, String deviceType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // The device type is put under both deviceType and key_device_intent.
        intent.putExtra("title", "t").putExtra("deviceType", deviceType).putExtra("key_device_intent", deviceType);
        controller = Robolectric.buildActivity(type, intent).setup();
        RecyclerView rv = controller.get().findViewById(rvId);
        // Tests keep this list and poll it, so they rely on the rows filling in place as the
        // screen reads.
        return ((DeviceSettingAdapter) rv.getAdapter()).getData();
    }

    @Test
    public void firmwareCheckShowsTheCodesTheInverterHolds() throws Exception {
        // Only the first and third codes are placed, and the second row is expected to stay empty.
        DeviceStub.putAscii(device.input, 10050, "CHK-A1");
        DeviceStub.putAscii(device.input, 10064, "CHK-C3");
        List<ALLSettingBean> rows = open(SPHXCheckFirmwareActivity.class, R.id.rv_setting);
        // Waiting on the last row means the whole read has come back.
        await(() -> rows.get(2).getValueStr() != null);

        assertEquals("CHK-A1", rows.get(0).getValueStr());
        assertEquals("", rows.get(1).getValueStr());
        assertEquals("CHK-C3", rows.get(2).getValueStr());
    }

    @Test
    public void acVoltageProtectionTakesAllRowsFromOneRead() throws Exception {
        // The 1840 at register 52 is expected as 184.0, a tenth.
        device.holding[52] = 1840;
        device.holding[77] = 12;
        List<ALLSettingBean> rows = open(SPHUPACVolProtectActivity.class, R.id.rv_system);
        await(() -> rows.get(11).getValueStr() != null);

        // All twelve rows must be present, and with register 77 set to 12 the last one is expected
        // to read 240.
        assertEquals(12, rows.size());
        assertEquals("184.0", rows.get(0).getValueStr());
        assertEquals("240", rows.get(11).getValueStr());
    }

    @Test
    public void memorySwitchWritesRegister2() throws Exception {
        List<ALLSettingBean> rows = open(SPHUPSetPFActivity.class, R.id.rv_system);
        // The write is only tried once the read has filled row 1.
        await(() -> rows.get(1).getValueStr() != null);

        ((SPHUPSetPFActivity) controller.get()).oncheck(true, 1);
        // oncheck(true, 1) turns the memory switch on, and register 2 becoming 1 on the stub
        // proves the write.
        await(() -> device.holding[2] == 1);
    }

    @Test
    public void typedPfIsWrittenRoundedNotTruncated() throws Exception {
        List<ALLSettingBean> rows = open(SPHUPSetPFActivity.class, R.id.rv_system);
        await(() -> rows.get(1).getValueStr() != null);

        ((SPHUPSetPFActivity) controller.get()).onItemClick(null, null, 0);
        type("-0.81");
        // A typed -0.81 must land in register 5 as 1900, the value the test name calls rounded
        // rather than truncated.
        await(() -> device.holding[5] == 1900);
    }

    @Test
    public void inputKeepsOnlyTheAllowedDecimals() {
        EditText two = new EditText(RuntimeEnvironment.getApplication());
        // With 2 places, SPHUPTextWatcher cuts 1.234 to 1.23 instead of refusing it, and it leaves
        // a whole number such as 12 alone.
        two.addTextChangedListener(new SPHUPTextWatcher(two, 2));
        two.setText("1.234");
        assertEquals("1.23", two.getText().toString());
        two.setText("12");
        assertEquals("12", two.getText().toString());

        EditText one = new EditText(RuntimeEnvironment.getApplication());
        one.addTextChangedListener(new SPHUPTextWatcher(one, 1));
        // With 1 place, 0.55 becomes 0.5, so extra digits are dropped, not rounded.
        one.setText("0.55");
        assertEquals("0.5", one.getText().toString());
    }

    @Test
    public void quickSettingsReadTheTimeWriteTheLanguageAndOpenTheBackFlow() throws Exception {
        device.holding[15] = 1;
        // Registers 45 to 50 hold 24, 5, 3, 9, 7 and 0; row 2 is expected to show these as
        // 2024-05-03 09:07:00, with 24 as 2024 and the rest padded to two digits.
        System.arraycopy(new int[]{24, 5, 3, 9, 7, 0}, 0, device.holding, 45, 6);
        List<ALLSettingBean> rows = open(SPHUPQuickSettingActivity.class, R.id.rv_setting);
        await(() -> rows.get(2).getValueStr() != null);
        assertEquals("2024-05-03 09:07:00", rows.get(2).getValueStr());
        // Register 15 set to 1 must show as item 1 of the row's own choice list.
        assertEquals(rows.get(1).getItems()[1], rows.get(1).getValueStr());

        SPHUPQuickSettingActivity screen = (SPHUPQuickSettingActivity) controller.get();
        screen.onItemClick(null, null, 1);
        // Picking list position 2 on the language row must write 2 to register 15.
        pick(2);
        await(() -> device.holding[15] == 2);
        // Row 3 starts SPHUPBackFlowActivity instead of showing a dialog.
        screen.onItemClick(null, null, 3);
        assertEquals(SPHUPBackFlowActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void systemSettingsReadTheirFourSpansAndRefuseAnActivePowerOver100() throws Exception {
        device.holding[3] = 80;
        device.holding[1] = 0x13;
        device.holding[1059] = 1;
        device.holding[1056] = 2;
        device.holding[1061] = 1;
        List<ALLSettingBean> rows = open(SPHUPSystemSettingActivity.class, R.id.rv_setting);
        await(() -> rows.get(4).getValueStr() != null);
        // The 80 at register 3 is shown as it is, with no scaling.
        assertEquals("80", rows.get(1).getValueStr());
        assertEquals(rows.get(2).getItems()[1], rows.get(2).getValueStr());
        assertEquals("Shinemaster", rows.get(4).getValueStr());
        assertEquals("38400bps", rows.get(6).getValueStr());
        assertEquals("1", rows.get(10).getValue());

        SPHUPSystemSettingActivity screen = (SPHUPSystemSettingActivity) controller.get();
        screen.onItemClick(null, null, 1);
        // 120 is over the 100 this row allows, so the range toast must show and register 3 must
        // keep 80.
        type("120");
        assertEquals(screen.getString(R.string.m620超出设置范围), ShadowToast.getTextOfLatestToast());
        assertEquals(80, device.holding[3]);
        // A second try with 50, inside the range, must reach register 3.
        screen.onItemClick(null, null, 1);
        type("50");
        await(() -> device.holding[3] == 50);
    }

    @Test
    public void threeToSixKSystemSettingsReadThePortFromZeroAndWriteTheMeterAsTwo() throws Exception {
        device.holding[1056] = 1;
        // This screen is opened with SPH3-6K instead of the default type.
        List<ALLSettingBean> rows = open(SPHUP3SystemSettingActivity.class, R.id.rv_setting, "SPH3-6K");
        await(() -> rows.get(8).getValueStr() != null);
        assertEquals("VPP", rows.get(4).getValueStr());
        assertEquals("cable CT", rows.get(8).getValueStr());

        ((SPHUP3SystemSettingActivity) controller.get()).onItemClick(null, null, 8);
        // Picking list position 1 on the meter row must write 2 to register 1037, not the position
        // itself.
        pick(1);
        await(() -> device.holding[1037] == 2);
    }

    @Test
    public void basicSettingsReadTheAddressAndTotalAndWriteTheRestart() throws Exception {
        device.holding[30] = 7;
        // Registers 10190 and 10191 hold 1 and 4464; 1 × 65536 + 4464 = 70000, and row 6 is
        // expected to read 7000.
        device.holding[10190] = 1;
        device.holding[10191] = 4464;
        List<ALLSettingBean> rows = open(SPHUPBasicSettingActivity.class, R.id.rv_system);
        await(() -> rows.get(6).getValueStr() != null);
        assertEquals("7", rows.get(1).getValueStr());
        assertEquals("7000", rows.get(6).getValueStr());

        ((SPHUPBasicSettingActivity) controller.get()).onItemClick(null, null, 4);
        // Picking position 1 on row 4 must write 170 to register 10165.
        pick(1);
        await(() -> device.holding[10165] == 170);
    }

    @Test
    public void chargeSettingsReadFromRowOneAndWriteTheStopSoc() throws Exception {
        device.holding[1090] = 80;
        List<ALLSettingBean> rows = open(SPHUPChargeActivity.class, R.id.rv_setting);
        await(() -> rows.get(6).getValueStr() != null);
        // The 80 at register 1090 is expected at row 2.
        assertEquals("80", rows.get(2).getValueStr());

        ((SPHUPChargeActivity) controller.get()).onItemClick(null, null, 5);
        // Row 5 is the stop SOC row, and 20 typed there must reach register 1071 as 20.
        type("20");
        await(() -> device.holding[1071] == 20);
    }

    @Test
    public void timeRowsOfThe4To10KUpOpenTheGridFirstSlots() throws Exception {
        // The high byte is the hour and the low byte the minute: (13 << 8) | 45 = 3373, which the
        // grid screen must show as 13:45.
        device.holding[1080] = (13 << 8) | 45;
        // Register 1082 set to 1 must turn the first slot's switch on.
        device.holding[1082] = 1;
        open(SPHUPTimeActivity.class, R.id.rv_setting);
        ((SPHUPTimeActivity) controller.get()).onItemClick(null, null, 0);
        // Row 0 starts SPHUPTimeSetGridActivity. Its intent is captured, the time screen is ended,
        // and the grid screen is built from the intent as the new controller, so tearDown ends it.
        Intent grid = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(SPHUPTimeSetGridActivity.class, grid).setup();
        TextView slot1 = controller.get().findViewById(R.id.tvTimer1);
        // The slot text stays empty until the read returns.
        await(() -> slot1.length() > 0);
        assertEquals("13:45~00:00", slot1.getText().toString());
        assertTrue(((Switch) controller.get().findViewById(R.id.sw_switch1)).isChecked());
    }

    @Test
    public void backFlowShowsTheEnabledRowsAndWritesThePower() throws Exception {
        device.holding[122] = 1;
        device.holding[123] = 500;
        List<ALLSettingBean> rows = open(SPHUPBackFlowActivity.class, R.id.rv_system);
        // With register 122 set to 1, five rows are expected, and the wait also needs row 4's
        // value to be filled.
        await(() -> rows.size() == 5 && rows.get(4).getValue() != null);
        // 500 is shown as 50.0, and 30 typed on row 1 must be written back ten times over, as 300.
        assertEquals("50.0", rows.get(1).getValueStr());

        ((SPHUPBackFlowActivity) controller.get()).onItemClick(null, null, 1);
        type("30");
        await(() -> device.holding[123] == 300);
    }

    @Test
    public void batteryTypeReadsEveryRowFromOneSpanAndWritesTheCurrent() throws Exception {
        // Register 1000 starts at 20 so that the write of 15 below can be seen; the 135 at 1007 is
        // expected as 13.5.
        device.holding[1007] = 135;
        device.holding[1000] = 20;
        List<ALLSettingBean> rows = open(SPHUPBatTypeActivity.class, R.id.rv_setting);
        await(() -> rows.get(4).getValueStr() != null);
        assertEquals("13.5", rows.get(1).getValueStr());

        ((SPHUPBatTypeActivity) controller.get()).onItemClick(null, null, 4);
        type("15");
        await(() -> device.holding[1000] == 15);
    }

    @Test
    public void pvVoltagePageReadsTheStartVoltageRefusesOneOutOfItsRangeAndWritesOneIn() throws Exception {
        // 3600 is expected as 360.0, and 400 typed on row 0 must be written as 4000.
        device.holding[17] = 3600;
        List<ALLSettingBean> rows = open(SPHUPPVVolActivity.class, R.id.rv_system);
        await(() -> rows.get(0).getValueStr() != null);
        assertEquals("360.0", rows.get(0).getValueStr());

        ((SPHUPPVVolActivity) controller.get()).onItemClick(null, null, 0);
        // 6554.4 times ten is 65544, past 65535, the largest unsigned 16-bit value; the range
        // toast is expected here.
        type("6554.4");
        assertEquals(controller.get().getString(R.string.m620超出设置范围), ShadowToast.getTextOfLatestToast());
        ((SPHUPPVVolActivity) controller.get()).onItemClick(null, null, 0);
        type("400");
        await(() -> device.holding[17] == 4000);
    }

    @Test
    public void quickCountryReadsTwoRegistersAndWritesBothThroughItsOwnLink() throws Exception {
        device.holding[28] = 0x1000;
        device.holding[29] = 0x0009;
        List<ALLSettingBean> rows = open(SPHUPQuickSettingActivity.class, R.id.rv_setting);
        await(() -> rows.get(2).getValueStr() != null);
        // Registers 28 and 29, read together, must show France.
        assertEquals("France", rows.get(0).getValueStr());
        ((SPHUPQuickSettingActivity) controller.get()).onItemClick(null, null, 0);
        pick(0);
        // Position 0 must write 1 to register 29 and 0 to register 28; await waits only on 29, and
        // 28 is checked after it.
        await(() -> device.holding[29] == 1);
        assertEquals(0, device.holding[28]);
    }

    /** The dialog the screen shows last. */
    private View dialog() {
        // idle() lets a dialog that has just been requested attach before the fragments are
        // listed.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments();
        DialogFragment shown = null;
        // The last DialogFragment in the list wins; if there is none, the next line throws.
        for (Fragment f : fragments) if (f instanceof DialogFragment) shown = (DialogFragment) f;
        return shown.getDialog().getWindow().getDecorView();
    }

    private void pick(int position) {
        List<View> views = new ArrayList<>();
        collect(dialog(), views);
        for (View v : views) {
            if (v instanceof ListView) {
                ListView list = (ListView) v;
                // getView makes a row view for the position, and performItemClick sends it to each
                // ListView found, with the position as both index and id.
                list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            }
        }
    }

    /** Fills the input dialog and confirms it. */
    private void type(String text) {
        List<View> views = new ArrayList<>();
        collect(dialog(), views);
        View confirm = null;
        for (View v : views) {
            // Every EditText gets the text. EditText is itself a TextView, so the else keeps it
            // from being taken as confirm, which ends up as the last other clickable TextView.
            if (v instanceof EditText) ((EditText) v).setText(text);
            else if (v instanceof TextView && v.hasOnClickListeners()) confirm = v;
        }
        // If no clickable text view was found this throws; idle() then runs the work the click
        // queued.
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<View> out) {
        // Every view is kept, parents before children, so pick and type can filter by class.
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round advances the main looper 50 ms and sleeps 10 ms so background replies can
            // land.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked once more after the deadline, so a late success still passes.
        assertTrue("the screen did not finish talking to the device stand-in", done.getAsBoolean());
    }
}
