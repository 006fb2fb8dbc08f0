package com.welbedex.shinetools.addstation.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.welbedex.serverstub.ServerStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.common.widget.SelectDialog;
import com.welbedex.shinetools.addstation.common.widget.StationLineLayout;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.module.account.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The one-key station wizard: its first pages add the user and store the plant on the server stand-in, then it walks on. */
@RunWith(RobolectricTestRunner.class)
public class StationActivityTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0));
        Cons.mOssLoginBean = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("installer");
        ((EditText) login.findViewById(R.id.et_password)).setText("installer1");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> Cons.mOssLoginBean != null);
    }

    @After
    public void tearDown() {
        ServerStub.stop();
    }

    @Test
    public void wizardAddsTheUserAndStoresThePlant() {
        StationActivity a = Robolectric.buildActivity(StationActivity.class, new Intent().putExtra("dataSN", "DLG0000001")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = a.findViewById(R.id.viewPageStationActivity);

        Fragment user = a.stationPageAdapter.createFragment(0);
        user.requireView().findViewById(R.id.layoutAddUserFragmentAddress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectDialog servers = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectDialog) servers = (SelectDialog) f;
        }
        assertNotNull(servers);
        servers.requireView().findViewById(R.id.btSelectDialogOk).performClick();
        text(user, R.id.layoutAddUserFragmentCountry, "Germany");
        text(user, R.id.layoutAddUserFragmentName, "bert");
        text(user, R.id.layoutAddUserFragmentPassword, "abc123");
        text(user, R.id.layoutAddUserFragmentPassword2, "abc123");
        text(user, R.id.layoutAddUserFragmentTimezone, "1");
        text(user, R.id.layoutAddUserFragmentEmail, "bert@example.com");
        a.findViewById(R.id.btStationActivityNext).performClick();
        await(() -> ServerStub.users.containsKey("bert") && pager.getCurrentItem() == 1);
        assertEquals("bert", a.userName);

        Fragment station = a.stationPageAdapter.createFragment(1);
        shadowOf(Looper.getMainLooper()).idle();
        text(station, R.id.layoutAddStationFragmentStationName, "Barn");
        text(station, R.id.layoutAddStationFragmentInstallDate, "2026-12-01");
        text(station, R.id.layoutAddStationFragmentPower, "8");
        text(station, R.id.layoutAddStationFragmentCountry, "Germany");
        text(station, R.id.layoutAddStationFragmentTimezone, "1");
        text(station, R.id.layoutAddStationFragmentType, a.getResources().getStringArray(R.array.plant_types)[0]);
        a.findViewById(R.id.btStationActivityNext).performClick();
        await(() -> !ServerStub.plants.isEmpty() && pager.getCurrentItem() == 2);
        assertEquals("Barn", ServerStub.plants.get(0).get("plantName"));
        assertEquals("bert", ServerStub.plants.get(0).get("userName"));
        assertEquals("Barn", a.plantName);
        assertEquals("3/7", ((TextView) a.findViewById(R.id.textStationActivityStep)).getText().toString());
    }

    private static void text(Fragment page, int row, String value) {
        ((StationLineLayout) page.requireView().findViewById(row)).getTextInfo().setText(value);
    }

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
