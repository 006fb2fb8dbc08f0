/*
 * Tests the server-backed screens one at a time: adding a user, adding a plant and reading it back
 * through the plant picker, the agent list and the country filter. setUp starts a ServerStub on a
 * free port and signs in as the installer, clearing both stored beans first. Tests then fill
 * fields, tap the save button tvRight and poll ServerStub's users and plants maps. Dialog rows are
 * picked with pickFromDialog, and started screens are mostly answered through Robolectric shadows
 * without being run.
 */
package com.welbedex.shinetools.addstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welbedex.serverstub.ServerStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.module.account.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** The server jobs, through the app's screens, against the monitoring server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OssServerJobsTest {

    @Before
    public void setUp() throws Exception {
        // The server address must be in the property before LoginActivity is built, so the app
        // sends its requests to this ServerStub.
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0));
        Cons.mOssLoginBean = null;
        Cons.ossUserBean = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.et_username)).setText("installer");
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("installer1");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The login reply comes back asynchronously; await keeps the main looper moving until the
        // bean is set.
        await(() -> Cons.mOssLoginBean != null);
    }

    @After
    public void tearDown() {
        // setUp starts a server for every test, so each one is stopped here.
        ServerStub.stop();
    }

    @Test
    public void addUserPicksServerAndCountryThenTheServerKeepsTheUser() {
        OssAddUserActivity a = Robolectric.buildActivity(OssAddUserActivity.class).setup().get();
        a.findViewById(R.id.llServer).performClick();
        pickFromDialog(a, 0);
        // Choosing server 0 must end the server line with ServerStub.baseUrl() in parentheses,
        // which shows the list offers this server's address.
        assertTrue(a.mTvUrl.getText().toString().endsWith("(" + ServerStub.baseUrl() + ")"));

        a.findViewById(R.id.llCountry).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // Result code 1 with a country extra matches what CountryActivity returns in the last test
        // below.
        shadowOf(a).receiveResult(asked, 1, new Intent().putExtra("country", "Germany"));
        // The note changes only after a server round trip, so it is awaited rather than checked at
        // once.
        await(() -> "*".contentEquals(a.tvEmailNote.getText())); // the server's rule for Germany: email required

        a.mEtUserName.setText("anna");
        a.mEtPwd.setText("abc123");
        a.mEtRePwd.setText("abc123");
        a.findViewById(R.id.tvRight).performClick();
        // With Germany needing an email and none typed, the save is refused with this toast before
        // any request.
        assertEquals(a.getString(R.string.register_email_no_blank), ShadowToast.getTextOfLatestToast());
        // No user anna reaches the server.
        assertFalse(ServerStub.users.containsKey("anna"));

        a.mEtEmail.setText("anna@example.com");
        a.findViewById(R.id.tvRight).performClick();
        // The second save sends the request; the user appears in ServerStub.users only once the
        // request has been handled.
        await(() -> ServerStub.users.containsKey("anna"));
        Map<String, Object> user = ServerStub.users.get("anna");
        assertEquals("Germany", user.get("country"));
        assertEquals("anna@example.com", user.get("email"));
        // timeZone "8" is stored as text even though this test never types a time zone.
        assertEquals("8", user.get("timeZone"));
    }

    @Test
    public void passwordMustMixExactlyTwoKindsOfCharacters() {
        OssAddUserActivity a = Robolectric.buildActivity(OssAddUserActivity.class).setup().get();
        a.findViewById(R.id.llServer).performClick();
        pickFromDialog(a, 0);
        // Country is written straight into tvCountry and a phone number is given, so that in every
        // pass the latest toast is the password rule.
        a.tvCountry.setText("China");
        a.mEtUserName.setText("bob");
        a.mEtPhone.setText("123456");
        String rule = a.getString(R.string.password_rule);
        // Refused cases: letters only, digits only, a third kind of character (!) and a
        // three-character value.
        for (String bad : new String[]{"abcdef", "123456", "abc12!", "ab1"}) {
            // Resetting before each tap makes the latest toast belong to this tap alone.
            ShadowToast.reset();
            a.mEtPwd.setText(bad);
            a.mEtRePwd.setText(bad);
            a.findViewById(R.id.tvRight).performClick();
            // The bad password is the assertion message, so a failure names its case.
            assertEquals(bad, rule, ShadowToast.getTextOfLatestToast());
        }
        // mEtPwd still holds "ab1" from the last pass, yet the latest toast is the mismatch
        // message, so a mismatch is reported even when the password also breaks the rule.
        a.mEtRePwd.setText("other1");
        a.findViewById(R.id.tvRight).performClick();
        assertEquals(a.getString(R.string.register_password_no_same), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addPlantForAUserThenPickItFromTheUsersPlants() {
        // The user is put straight into ServerStub.users, wrapped in a HashMap so the entry is
        // mutable; here serverId is the int 1.
        ServerStub.users.put("anna", new java.util.HashMap<>(Map.of("userName", "anna", "serverId", 1)));
        Intent forAnna = new Intent().putExtra("serverId", 1).putExtra("userName", "anna");
        // The plant page takes its owner and serverId from these intent extras.
        OssAddPlantActivity a = Robolectric.buildActivity(OssAddPlantActivity.class, forAnna).setup().get();
        a.mEtPlantName.setText("Roof");
        a.findViewById(R.id.tvRight).performClick();
        // A plant with only a name is refused with the m请填写组件总功率 toast, before any request.
        assertEquals(a.getString(R.string.m请填写组件总功率), ShadowToast.getTextOfLatestToast());
        a.mEtPower.setText("5.5");
        a.mTvCountry.setText("Germany");
        a.findViewById(R.id.llLocation).performClick();
        pickFromDialog(a, 1); // typed by hand
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        ManualLocationActivity place = Robolectric.buildActivity(ManualLocationActivity.class, asked).setup().get();
        place.mEtlat.setText("48.1");
        place.mEtlon.setText("11.6");
        place.findViewById(R.id.btnNext).performClick();
        // RESULT_OK (-1) with no data: the coordinates typed on ManualLocationActivity reach this
        // page only through what it kept on Next.
        shadowOf(a).receiveResult(asked, -1, null);
        a.findViewById(R.id.tvRight).performClick();
        // The save answers asynchronously; the first stored plant is then checked for the typed
        // lat, the name and the owner from the intent.
        await(() -> !ServerStub.plants.isEmpty());
        assertEquals("48.1", ServerStub.plants.get(0).get("lat"));
        assertEquals("Roof", ServerStub.plants.get(0).get("plantName"));
        assertEquals("anna", ServerStub.plants.get(0).get("userName"));

        // type 1 makes OssGetUserOrPlantActivity list the plants of the given user and server.
        Intent plantsOfAnna = new Intent().putExtra("type", 1).putExtra("userName", "anna").putExtra("serverId", 1);
        OssGetUserOrPlantActivity pick = Robolectric.buildActivity(OssGetUserOrPlantActivity.class, plantsOfAnna).setup().get();
        ListView list = pick.findViewById(R.id.listView1);
        // The list fills after a server reply, so the await waits for exactly the one plant saved
        // above.
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("Roof", result.getStringExtra("plantName"));
        // The picker returns pId as a string extra, so the server's plantId is compared as text.
        assertEquals(String.valueOf(ServerStub.plants.get(0).get("plantId")), result.getStringExtra("pId"));
    }

    @Test
    public void agentListHasTheInstallersOwnCode() {
        OssSelectAgentActivity a = Robolectric.buildActivity(OssSelectAgentActivity.class).setup().get();
        // The agent list loads from the server, which holds one agent for the installer.
        await(() -> a.recyclerView.getAdapter().getItemCount() == 1);
        // Robolectric lays out nothing here by itself; without this measure and layout,
        // findViewHolderForAdapterPosition returns null.
        a.recyclerView.measure(0, 0);
        a.recyclerView.layout(0, 0, 480, 800);
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A tap returns result code 1 with the agent's code in the agent extra.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("AG001", shadowOf(a).getResultIntent().getStringExtra("agent"));
    }

    @Test
    public void countryFilterNarrowsTheListAndThePickComesBack() {
        CountryActivity a = Robolectric.buildActivity(CountryActivity.class).setup().get();
        ((android.widget.EditText) a.findViewById(R.id.editText1)).setText("germ");
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The count is checked with no await, so typing into the search box filters the list at
        // once.
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The pick returns result code 1 and the country's name in the country extra, the shape
        // the other tests answer with.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("Germany", shadowOf(a).getResultIntent().getStringExtra("country"));
    }

    private static void pickFromDialog(FragmentActivity a, int position) {
        // Idling commits the dialog that the preceding performClick showed, so it can be found
        // under the circleDialog tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("circleDialog");
        assertNotNull(dialog);
        // Looks in the dialog's window if the fragment has a dialog, and otherwise in its view;
        // after the tap, idling runs what the handler posted.
        ListView list = findList(dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView());
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View v) {
        // Returns the first ListView found depth first in child order, or null.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the main thread take the server's answers until the condition holds (5 s at most). */
    private static void await(BooleanSupplier condition) {
        // The condition is tested before the deadline, so one that already holds never waits; each
        // pass sleeps 20 ms so the server's threads can answer.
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
