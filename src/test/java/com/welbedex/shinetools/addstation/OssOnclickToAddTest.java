/*
 * Drives OssOnclickToAddActivity's one-page add flow through Robolectric against a ServerStub
 * started on a free port, checking both what the page shows and what ServerStub records. Each test
 * signs in as the installer first, so Cons.mOssLoginBean is set before the page is built. The flow
 * is ordered: the user must exist before a plant is saved for them, and the plant before the
 * datalogger. Dialog picks, started screens and their results are driven through shadows, and
 * every click, dialog pick and wait first drains the main looper so queued work and server replies
 * are handled.
 */
package com.welbedex.shinetools.addstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welbedex.serverstub.ServerStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.module.account.LoginActivity;
import com.welbedex.shinetools.module.localbox.ustool.USScanActivity;
import com.welbedex.shinetools.module.localbox.ustool.copy.USManualInputActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** "Add station" from the start screen's menu: a user, a plant for them and a datalogger in it, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OssOnclickToAddTest {

    @Before
    public void setUp() throws Exception {
        // ServerStub.start(0) returns the port it bound, which becomes the server address the app
        // reads from the shinetools.server property; the property must be set before any screen is
        // built.
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0));
        // Clearing the bean first means the await below ends only on this sign-in, not on one left
        // over from an earlier test.
        Cons.mOssLoginBean = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("installer");
        ((EditText) login.findViewById(R.id.et_password)).setText("installer1");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btn_login);
        // The sign-in answers asynchronously, and a non-null login bean is the only sign here that
        // the round trip finished.
        await(() -> Cons.mOssLoginBean != null);
    }

    @After
    public void tearDown() {
        // Each test's setUp starts a new server, so the one started for this test is stopped here.
        ServerStub.stop();
    }

    @Test
    public void addsUserPlantAndDataloggerAndRefusesAnEmptyAccount() {
        OssOnclickToAddActivity a = Robolectric.buildActivity(OssOnclickToAddActivity.class).setup().get();
        // The server row opens a list dialog, and the entry at position 0 is taken.
        click(a, R.id.llSelectServer);
        pickFromDialog(a, 0);
        click(a, R.id.llCountryUser);
        // The country row starts a picker for a result; the test answers it directly with result
        // code 1 and a country extra, the same code and extra CountryActivity returns in
        // OssServerJobsTest.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, 1, new Intent().putExtra("country", "Germany"));
        a.etPassWord.setText("abc123");
        a.etConfirmPassword.setText("abc123");
        a.etEmail.setText("anna@example.com");
        click(a, R.id.btnSave);
        // An empty account is refused on the page before any request, so the toast is checked here
        // and the server's user count stays unchanged.
        assertEquals(a.getString(R.string.register_username_no_blank), ShadowToast.getTextOfLatestToast());
        assertTrue(ServerStub.users.size() == 1); // the installer only

        a.etAccount.setText("anna");
        click(a, R.id.btnSave);
        // Waits for both the server record and tvUser showing anna, because the plant step takes
        // its owner from what the page shows.
        await(() -> ServerStub.users.containsKey("anna") && "anna".contentEquals(a.tvUser.getText()));

        a.etStationName.setText("Roof");
        // The date is written straight into tvTime, so no date picker is involved.
        a.tvTime.setText("2026-12-01");
        a.etCapacity.setText("5.5");
        click(a, R.id.tvLocation);
        pickFromDialog(a, 1); // typed by hand
        asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // ManualLocationActivity is built from the exact intent the page started, so it sees the
        // same extras.
        ManualLocationActivity place = Robolectric.buildActivity(ManualLocationActivity.class, asked).setup().get();
        place.mEtlat.setText("48.1");
        place.mEtlon.setText("11.6");
        click(place, R.id.btnNext);
        // -1 is Activity.RESULT_OK with no data: the typed coordinates reach the page only through
        // what ManualLocationActivity kept on its Next tap, so Next must be tapped before this
        // result is delivered.
        shadowOf(a).receiveResult(asked, -1, null);
        click(a, R.id.btnSave);
        await(() -> !ServerStub.plants.isEmpty() && "Roof".contentEquals(a.tvStation_Station.getText()));
        // lat is stored as the text typed, userName comes from the user step, and country from the
        // earlier picker result, so saving the plant reuses the user section's country.
        assertEquals("48.1", ServerStub.plants.get(0).get("lat"));
        assertEquals("anna", ServerStub.plants.get(0).get("userName"));
        assertEquals("Germany", ServerStub.plants.get(0).get("country"));

        // The device's owner comes from the user picker, the plant from the step before.
        click(a, R.id.ll_addDevice_adduser);
        asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker's answer carries serverId as the string "1", not an int.
        shadowOf(a).receiveResult(asked, -1, new Intent().putExtra("username", "anna").putExtra("serverId", "1"));
        click(a, R.id.btnScan);
        // Scanning uses a plain start rather than a start for result, and it must open
        // USScanActivity.
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(USScanActivity.class.getName(), scan.getComponent().getClassName());
        USScanActivity s = Robolectric.buildActivity(USScanActivity.class, scan).setup().get();
        click(s, R.id.ll_input);
        // The scanner's manual-input row starts USManualInputActivity, which is built here from
        // that started intent.
        USManualInputActivity input = Robolectric.buildActivity(USManualInputActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.et_input_code)).setText("DLG0000001");
        click(input, R.id.btnNext);
        await(() -> ServerStub.devices.containsKey("DLG0000001"));
        // Both ids go through String.valueOf, so the check does not depend on the types the plant
        // and device maps store.
        assertEquals(String.valueOf(ServerStub.plants.get(0).get("plantId")), String.valueOf(ServerStub.devices.get("DLG0000001").get("plantId")));
    }

    /** The page shows one step at a time, its rows labelled; tapping a step title shows that step. */
    @Test
    public void showsOneStepAtATimeAndSwitchesOnATitleTap() {
        OssOnclickToAddActivity a = Robolectric.buildActivity(OssOnclickToAddActivity.class).setup().get();
        // A fresh page shows only the user section.
        assertTrue(a.llAddUser.isShown());
        assertFalse(a.llAddStation.isShown() || a.llAddDevice.isShown());
        // label() reads the first child of the field's parent, so this holds only while each field
        // sits in a row whose first child is its caption.
        assertEquals(a.getString(R.string.register_xml_username), label(a.etAccount));
        // The bar's background must be a ColorDrawable, or this cast fails.
        int bar = ((ColorDrawable) a.rgTitle.getBackground()).getColor();
        // An unselected tab's text must not match the bar's colour; this is checked here for the
        // plant tab and, after the switch, for the user tab.
        assertNotEquals(bar, a.rbAddPowerStation.getCurrentTextColor());

        click(a, R.id.rbAddPowerStation);
        assertTrue(a.llAddStation.isShown());
        assertFalse(a.llAddUser.isShown() || a.llAddDevice.isShown());
        assertEquals(a.getString(R.string.powerstation_plantname), label(a.etStationName));
        assertNotEquals(bar, a.rbAdduser.getCurrentTextColor());
    }

    private static String label(View field) {
        // Returns the text of the first child of the field's parent; it throws ClassCastException
        // if that child is not a TextView.
        return ((TextView) ((ViewGroup) field.getParent()).getChildAt(0)).getText().toString();
    }

    /** Butter Knife lets one click through per main-loop turn, so the loop turns first. */
    private static void click(android.app.Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static void pickFromDialog(FragmentActivity a, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets a dialog shown by the preceding click get committed, so it can be
        // found under the circleDialog tag.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("circleDialog");
        assertNotNull(dialog);
        // Searches the dialog's window when the fragment has a dialog, and otherwise its own view.
        ListView list = findList(dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView());
        // With a null view, the position doubles as the row id; the idle after it runs whatever
        // the item handler posted.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when there is
     * none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls the condition about every 20 ms and idles the main looper between checks, so replies
     * posted from network threads get handled. It fails with an AssertionError after about 5 s.
     * The condition is tested before the deadline, so one that already holds never waits.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
