/*
 * Exercises MainActivity's popup menu under Robolectric. pick opens the popup, clicks the entry
 * matching a string resource and returns the intent it started; each test builds that activity and
 * checks its effect on ServerStub or DeviceStub. A ServerStub is started before every test with
 * its loopback address in the shinetools.server property, and both stubs are stopped after.
 * Background work is waited for with await, which advances the main looper in 50 ms steps for at
 * most ten seconds.
 */
package com.welbedex.shinetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.serverstub.ServerStub;
import com.welbedex.shinetools.addstation.common.StationActivity;
import com.welbedex.shinetools.auth.AuthManage;
import com.welbedex.shinetools.auth.DevAuthActivity;
import com.welbedex.shinetools.constant.enums.CollectorTypeEnum;
import com.welbedex.shinetools.modbusbox.CRC16;
import com.welbedex.shinetools.module.AboutActivity;
import com.welbedex.shinetools.module.account.LoginActivity;
import com.welbedex.shinetools.module.inverterUpdata.DeviceManualUpdataActivity;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.localbox.ustool.copy.USManualInputActivity;
import com.welbedex.shinetools.socket2.ShareLogActivity;
import com.welbedex.shinetools.ui.download.UpgradePackageDownloadActivity;
import com.welbedex.shinetools.ui.fuda.FudaDataloggerUpgradeActivity;
import com.welbedex.shinetools.ui.fuda.dialog.FudaUpgradeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The hand-connection screen's menu: each entry opens its screen, which does its job against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMenuTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0));
    }

    @After
    public void tearDown() {
        ServerStub.stop();
        DeviceStub.stop();
    }

    @Test
    public void aboutOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // pick returns null when no entry matches, so a missing entry shows up here as a
        // NullPointerException rather than a failed assertion.
        assertEquals(AboutActivity.class.getName(), pick(main, R.string.about_title).getComponent().getClassName());
    }

    @Test
    public void logSharingOpens() {
        // What the log page lists and shares: ShareLogActivityTest.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ShareLogActivity.class.getName(), pick(main, R.string.share_log).getComponent().getClassName());
    }

    @Test
    public void packageDownloadFillsTheFolderTheInverterUpgradePageLists() throws Exception {
        // The zip holds one entry in an SPH folder and is served as package version 3; the test
        // passes if the SPH upgrade page then lists SPH-A3, the entry name without folder or
        // extension.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("SPH/SPH-A3.zip"));
            zip.write(new byte[]{1, 2, 3});
        }
        ServerStub.packages.add(Map.of("fileName", "packages-3.zip", "version", "3", "bytes", bytes.toByteArray()));
        UpgradePackageDownloadActivity download = startDownload();
        await(() -> download.findViewById(R.id.tv_latest_version).getVisibility() == View.VISIBLE);

        // The SPH upgrade page, with the folder InverterUpdataManager hands it.
        DeviceManualUpdataActivity upgrade = Robolectric.buildActivity(DeviceManualUpdataActivity.class,
                new Intent().putExtra("path", UpgradePath.SPH_PATH)).setup().get();
        RecyclerView list = upgrade.findViewById(R.id.rv_device);
        // A RecyclerView makes no view holders until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("SPH-A3", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }

    @Test
    public void aPackageThatCannotBeUnpackedOffersTheDownloadAgain() throws Exception {
        // These bytes are not a zip; the test waits for the circleDialog to offer the download
        // again and checks that the latest-version label is still GONE.
        ServerStub.packages.add(Map.of("fileName", "packages-3.zip", "version", "3", "bytes", "not a zip".getBytes()));
        UpgradePackageDownloadActivity download = startDownload();
        ArrayList<View> found = new ArrayList<>();
        await(() -> {
            DialogFragment dialog = (DialogFragment) download.getSupportFragmentManager().findFragmentByTag("circleDialog");
            // On early polls the dialog may not exist yet; findViewsWithText appends to found, so
            // the wait ends on the first poll where the dialog shows the text.
            if (dialog != null) dialog.getDialog().getWindow().getDecorView().findViewsWithText(found, download.getString(R.string.download_again), View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertEquals(View.GONE, download.findViewById(R.id.tv_latest_version).getVisibility());
    }

    @Test
    public void quickSiteSetupOpensAtItsFirstStep() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StationActivity station = Robolectric.buildActivity(StationActivity.class, pick(main, R.string.android_key225)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/7", ((TextView) station.findViewById(R.id.textStationActivityStep)).getText().toString());
    }

    @Test
    public void fudaUpgradeTakesTheSerialAndTheServerUpgradesTheDatalogger() throws Exception {
        // The ServerStub gets one plant, an FD package at version 3.1 made of 64 zero bytes, and a
        // canned addDevice answer putting serial FD12345678 at version 1.0; the test ends once the
        // server's record for that serial reads 3.1.
        ServerStub.plants.add(Map.of("plantId", 5, "userName", "anna"));
        ServerStub.packages.add(Map.of("fileName", "FD-3.1.bin", "version", "3.1", "deviceTypeIndicate", "FD", "bytes", new byte[64]));
        ServerStub.answer("/api/v3/device/addDevice", Map.of("plantId", "5", "sn", "FD12345678", "version", "1.0", "signal", "-70"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        USManualInputActivity input = Robolectric.buildActivity(USManualInputActivity.class, pick(main, R.string.fuda_collector_upgrade)).setup().get();
        ((EditText) input.findViewById(R.id.et_input_code)).setText("FD12345678");
        input.findViewById(R.id.btnNext).performClick();
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, which may not assign a local
        // variable.
        await(() -> (next[0] = shadowOf(input).getNextStartedActivity()) != null);
        FudaDataloggerUpgradeActivity upgrade = Robolectric.buildActivity(FudaDataloggerUpgradeActivity.class, next[0]).setup().get();
        TextView version = upgrade.findViewById(R.id.tv_current_version);
        await(() -> version.getText().toString().endsWith("1.0"));
        upgrade.findViewById(R.id.tv_upgrade).performClick();
        // Idling commits the FudaUpgradeDialog, which is found by its class name as tag; its own
        // tv_upgrade button is then clicked, not the page's.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) upgrade.getSupportFragmentManager().findFragmentByTag(FudaUpgradeDialog.class.getName()))
                .requireView().findViewById(R.id.tv_upgrade).performClick();
        await(() -> "3.1".equals(ServerStub.devices.get("FD12345678").get("version")));
    }

    /** Android's geocoder service: the device stands in China, where devices may be authorised. */
    @Implements(Geocoder.class)
    public static class ChinaGeocoder {
        /**
         * In the test configured with this shadow, every Geocoder lookup, whatever the coordinates
         * or max, returns one Address whose country name is China.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setCountryName("China");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = ChinaGeocoder.class)
    public void anAllowedAccountAuthorisesTheDeviceAndTheRecordGoesUp() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        System.setProperty("shinetools.probe", ServerStub.baseUrl() + "/");
        // The serial DEV0000001 goes into holding registers from 23; it is later the CRC input
        // checked at register 0x083F and the deviceSn of the uploaded record.
        DeviceStub.putAscii(device.holding, 23, "DEV0000001");
        device.holding[193] = 30; // days the trial authorisation has left
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(pick(main, R.string.device_set_auth)); // not before an allowed account signs in
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("installer");
        ((EditText) login.findViewById(R.id.et_password)).setText("installer1");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The ServerStub's installer account signs in. The wait ends once the AuthManage singleton
        // reports isAllowAuth, after which the menu is expected to list the authorisation entry
        // that was absent above.
        await(AuthManage.getInstance()::isAllowAuth);

        // GPS is already on with a fix; the way to the page looks the area up.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = app.getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));

        DevAuthActivity auth = Robolectric.buildActivity(DevAuthActivity.class, pick(main, R.string.device_set_auth)).setup().get();
        TextView status = auth.findViewById(R.id.auth_status);
        // The status is the validity-period string with the 30 from register 193 appended;
        // contentEquals is used because getText returns a CharSequence.
        await(() -> (auth.getString(R.string.device_validity_period) + 30).contentEquals(status.getText()));
        auth.findViewById(R.id.tv_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String yes = auth.getString(R.string.android_key1935);
        // Each dialog fragment is searched for the confirm text. findViewsWithText also matches
        // views that merely contain it, case-insensitively, so only views whose whole text equals
        // it are clicked.
        for (Fragment f : auth.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DialogFragment)) continue;
            ArrayList<View> found = new ArrayList<>();
            ((DialogFragment) f).getDialog().getWindow().getDecorView().findViewsWithText(found, yes, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) if (yes.contentEquals(((TextView) v).getText())) v.performClick();
        }
        await(() -> auth.getString(R.string.m243设置成功_ios).equals(ShadowToast.getTextOfLatestToast()));
        // The device is expected to hold the CRC16 of the serial's bytes at 0x083F; the mask keeps
        // the low 16 bits as an unsigned number.
        assertEquals(CRC16.calcCrc16("DEV0000001".getBytes()) & 0xFFFF, device.holding[0x083F]);

        // The network comes up: the stored record goes to the server.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            // Each registered callback is told a network is available, with null for the Network.
            callback.onAvailable(null);
        }
        await(() -> !ServerStub.authRecords.isEmpty());
        assertEquals("DEV0000001", ServerStub.authRecords.get(0).get("deviceSn"));

        // After the ShineMaster-X entry (Bluetooth mode) and back, no device is picked: the page offers to reconnect.
        RecyclerView modes = main.findViewById(R.id.rlv_mode);
        modes.measure(0, 0);
        modes.layout(0, 0, 1000, 3000);
        // The row index is SHINEMASTER_X's position in CollectorTypeEnum's shown elements; the
        // list is laid out 3000 pixels tall first so that row has a holder.
        modes.findViewHolderForAdapterPosition(CollectorTypeEnum.Companion.getShowElements().indexOf(CollectorTypeEnum.SHINEMASTER_X)).itemView.performClick();
        DevAuthActivity again = Robolectric.buildActivity(DevAuthActivity.class, pick(main, R.string.device_set_auth)).setup().get();
        ArrayList<View> found = new ArrayList<>();
        await(() -> {
            DialogFragment dialog = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("circleDialog");
            if (dialog != null) dialog.getDialog().getWindow().getDecorView().findViewsWithText(found, again.getString(R.string.disconnet_retry), View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }

    /** Taps the menu button, then the entry of that title if the popup lists it; returns the screen it opened. */
    private static Intent pick(MainActivity main, int title) {
        main.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the debounced button takes clicks again
        // Robolectric keeps the latest PopupWindow shown; its content view is the menu's ListView,
        // whose items are compared as strings with the title.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            // performItemClick with a null view calls the list's item-click listener, if one is
            // set, for row i. If no row matches, nothing starts and null is returned.
            if (main.getString(title).equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the package download page from MainActivity's menu and taps download once offered. */
    private static UpgradePackageDownloadActivity startDownload() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpgradePackageDownloadActivity download = Robolectric.buildActivity(UpgradePackageDownloadActivity.class,
                pick(main, R.string.upgrade_package_download)).setup().get();
        View button = download.findViewById(R.id.tv_download);
        // Tapping download only once the button is visible keeps the tap from landing before the
        // page offers a package.
        await(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        return download;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main looper's clock by 50 ms so posted and delayed tasks run,
        // then sleeps 10 ms for background threads. The condition is tested before each round, so
        // a true condition returns at once; after ten seconds an AssertionError fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
