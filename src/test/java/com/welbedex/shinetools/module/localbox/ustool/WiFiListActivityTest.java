/*
 * Checks that the WiFi list screen builds its rows from the scan results the Robolectric
 * WifiManager shadow supplies, and returns the tapped name as its result. Of the four results, the
 * empty SSID is dropped and the second "Home" is skipped. That leaves "Home" then "Shop" in
 * first-seen order.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.ComenStringAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The WiFi list shows each seen network once and hands the tapped name back. */
@RunWith(RobolectricTestRunner.class)
public class WiFiListActivityTest {

    /**
     * Builds a scan result with only its SSID set.
     */
    private static ScanResult network(String ssid) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        return r;
    }

    @Test
    public void picksANetworkAndSkipsHiddenAndRepeatedOnes() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home"), network(""), network("Home"), network("Shop")));
        WiFiListActivity screen = Robolectric.buildActivity(WiFiListActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_wifi_list);
        ComenStringAdapter adapter = (ComenStringAdapter) rv.getAdapter();
        assertEquals(Arrays.asList("Home", "Shop"), adapter.getData());

        // The list is measured and laid out by hand because it gets no real layout pass; without
        // this there is no view holder at position 1 to click.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Position 1 is "Shop", which comes back with RESULT_OK under the wifiName extra.
        assertEquals("Shop", shadow.getResultIntent().getStringExtra("wifiName"));
    }
}
