/*
 * Runs StationActivity, a ViewPager2 wizard, against two local servers started once for the whole
 * class: ServerStub for users, plants and dataloggers, and DeviceStub, whose input and holding
 * register arrays the app reads and writes. The main test walks the pages in order, because each
 * step needs what the step before left on the activity (userName, plantName, dataSN). Other tests
 * set those fields directly to reach a single page. Screens the wizard starts are built by hand
 * from the intents it emits, through start and handOn, with the caller paused first. Further tests
 * cover the location lookup and its update listeners, changing the user after a plant was chosen,
 * a record that cannot be saved, and dialogs across recreation.
 */
package com.welbedex.shinetools.addstation.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welbedex.common.core.enums.ConnectionTypeEnum;
import com.welbedex.common.core.enums.PositionEnum;
import com.welbedex.common.core.enums.ProductEnum;
import com.welbedex.devicestub.DeviceStub;
import com.welbedex.preview.preview.PreviewActivity;
import com.welbedex.preview.result.PreviewResultActivity;
import com.welbedex.serverstub.ServerStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.ManualLocationActivity;
import com.welbedex.shinetools.addstation.common.widget.InputDialog;
import com.welbedex.shinetools.addstation.common.widget.SelectDialog;
import com.welbedex.shinetools.addstation.common.widget.StationLineLayout;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.module.account.LoginActivity;
import com.welbedex.shinetools.module.localbox.ustool.USToolsMainActivityV2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The one-key station wizard walks its seven steps: user, plant and datalogger on the server stand-in, the datalogger's network and settings on the device stand-in, and the installation record. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the installation record is drawn and saved as a picture
public class StationActivityTest {
    /**
     * Shared by all tests; its registers are seeded once in hosts and read back after the app
     * writes to them.
     */
    private static DeviceStub device;

    /**
     * Runs once before any test, and nothing here resets ServerStub or DeviceStub between tests,
     * so state on both carries from test to test.
     */
    @BeforeClass
    public static void hosts() throws Exception {
        // EasyHttp (the preview's datalogger adding) takes its base address when the application starts.
        String server = "http://127.0.0.1:" + ServerStub.start(0);
        System.setProperty("shinetools.server", server);
        // shinetools.oss gets the same address with a trailing slash.
        System.setProperty("shinetools.oss", server + "/");
        device = DeviceStub.start(0);
        // Seeds what the wizard reads later: the ASCII at input register 6500 shows as the
        // inverter version on page 4, the ASCII at holding 3001 becomes the inverter serial on
        // page 7 and in the final intent, and holding 3273 = 40 shows as the 40A row on page 6.
        DeviceStub.putAscii(device.input, 6500, "TJAA010203");
        DeviceStub.putAscii(device.holding, 3001, "INV0000001");
        device.holding[3273] = 40;
        // The app reaches the device through the port held in this property.
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
    }

    @AfterClass
    public static void stopHosts() {
        ServerStub.stop();
        DeviceStub.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Clearing the bean makes the await wait for this sign-in rather than a leftover one.
        Cons.mOssLoginBean = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("installer");
        ((EditText) login.findViewById(R.id.et_password)).setText("installer1");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> Cons.mOssLoginBean != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the start screen the sign-in opens
    }

    @Test
    public void wizardWalksAllSevenSteps() throws Exception {
        // With camera and location granted, the scanner and the location lookup can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The controller is kept so that later steps can pause the wizard and deliver new intents
        // to it.
        ActivityController<StationActivity> controller = Robolectric.buildActivity(StationActivity.class).setup();
        StationActivity a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = a.findViewById(R.id.viewPageStationActivity);

        // requireView succeeds only because createFragment hands back the page the adapter already
        // attached, so views can be reached through it.
        Fragment user = a.stationPageAdapter.createFragment(0);
        user.requireView().findViewById(R.id.layoutAddUserFragmentAddress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectDialog servers = null;
        // The server choice opens a SelectDialog, found by type among the activity's fragments and
        // confirmed with its OK button without changing the selection.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectDialog) servers = (SelectDialog) f;
        }
        assertNotNull(servers);
        servers.requireView().findViewById(R.id.btSelectDialogOk).performClick();
        // Rows are filled by writing their value text directly, so none of their pickers is
        // opened.
        text(user, R.id.layoutAddUserFragmentCountry, "Germany");
        text(user, R.id.layoutAddUserFragmentName, "bert");
        text(user, R.id.layoutAddUserFragmentPassword, "abc123");
        text(user, R.id.layoutAddUserFragmentPassword2, "abc123");
        text(user, R.id.layoutAddUserFragmentTimezone, "1");
        text(user, R.id.layoutAddUserFragmentEmail, "bert@example.com");
        a.findViewById(R.id.btStationActivityNext).performClick();
        // Next creates the user on the server and only then moves the pager, so both are awaited
        // together; the wizard keeps the name in userName for the later steps.
        await(() -> ServerStub.users.containsKey("bert") && pager.getCurrentItem() == 1);
        assertEquals("bert", a.userName);

        Fragment station = a.stationPageAdapter.createFragment(1);
        shadowOf(Looper.getMainLooper()).idle();
        text(station, R.id.layoutAddStationFragmentStationName, "Barn");
        text(station, R.id.layoutAddStationFragmentInstallDate, "2026-12-01");
        text(station, R.id.layoutAddStationFragmentPower, "8");
        text(station, R.id.layoutAddStationFragmentCountry, "Germany");
        text(station, R.id.layoutAddStationFragmentTimezone, "1");
        // The first entry of the plant_types array is used, so the type matches one the page
        // offers.
        text(station, R.id.layoutAddStationFragmentType, a.getResources().getStringArray(R.array.plant_types)[0]);
        a.findViewById(R.id.btStationActivityNext).performClick();
        await(() -> !ServerStub.plants.isEmpty() && pager.getCurrentItem() == 2);
        assertEquals("Barn", ServerStub.plants.get(0).get("plantName"));
        assertEquals("bert", ServerStub.plants.get(0).get("userName"));
        assertEquals("Barn", a.plantName);
        // The step label reads the current page plus one, over seven.
        assertEquals("3/7", ((TextView) a.findViewById(R.id.textStationActivityStep)).getText().toString());

        // Step 3: the datalogger's label is scanned, added to the plant, and its WLAN page hands the serial back.
        ServerStub.models.add(Map.of("deviceModelCode", "DLG0", "code", java.util.List.of("DLG0"), "productTypeCode", ProductEnum.DATA_LOGGER.getCode(),
                "position", PositionEnum.EXTERNAL.ordinal(), "connectionType", ConnectionTypeEnum.WIFI.ordinal()));
        // The model entry above carries the code DLG0, which begins the serial; here a 300×300 QR
        // code of that serial is written as a PNG, black where the matrix bit is set and white
        // elsewhere, and its path goes to the barcode camera through the barcode.camera.image
        // property.
        File label = File.createTempFile("label", ".png");
        label.deleteOnExit();
        BitMatrix code = new QRCodeWriter().encode("DLG0000001", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        ImageIO.write(image, "png", label);
        System.setProperty("barcode.camera.image", label.getPath());
        a.findViewById(R.id.btStationActivityNext).performClick();
        // Next starts PreviewActivity, which in turn starts PreviewResultActivity; start pauses
        // each caller before building the next screen.
        ActivityController<PreviewActivity> preview = start(controller, PreviewActivity.class);
        ActivityController<PreviewResultActivity> results = start(preview, PreviewResultActivity.class);
        Activity result = results.get();
        result.findViewById(com.welbedex.preview.R.id.preview_result_confirm).performClick();
        // Confirm adds the datalogger to the plant, and the success tips become visible once the
        // server has answered.
        await(() -> result.findViewById(com.welbedex.preview.R.id.preview_result_success_tips).getVisibility() == View.VISIBLE);
        // String.valueOf is applied only to the plant's id, so ServerStub must store the device's
        // plantId as a string for the values to be equal.
        assertEquals(String.valueOf(ServerStub.plants.get(0).get("plantId")), ServerStub.devices.get("DLG0000001").get("plantId"));
        Thread.sleep(600); // the confirm button takes one tap each half second
        // The second tap comes after success and moves on to StationWlanActivity.
        result.findViewById(com.welbedex.preview.R.id.preview_result_confirm).performClick();
        ActivityController<StationWlanActivity> wlan = start(results, StationWlanActivity.class);
        wlan.get().findViewById(R.id.card_ok).performClick();
        // card_ok starts the wizard again; handOn delivers that intent to the running wizard,
        // which then shows page 4 and holds the scanned serial in dataSN.
        handOn(wlan, controller);
        await(() -> pager.getCurrentItem() == 3);
        assertEquals("DLG0000001", a.dataSN);

        // Step 4: the inverter's firmware as the device reports it (no package to upgrade to); step 5: the datalogger joins the router's network.
        TextView version = a.stationPageAdapter.createFragment(3).requireView().findViewById(R.id.textStationUpdateFragmentInvVersion);
        // The version is read from the device asynchronously and must equal the ASCII seeded at
        // input register 6500.
        await(() -> "TJAA010203".contentEquals(version.getText()));
        a.findViewById(R.id.btStationActivityNext).performClick();
        await(() -> pager.getCurrentItem() == 4);
        StationWifiConfigFragment wifi = (StationWifiConfigFragment) a.stationPageAdapter.createFragment(4);
        ((TextView) wifi.requireView().findViewById(R.id.textWifiInput)).setText("HomeNet");
        ((EditText) wifi.requireView().findViewById(R.id.editPasswordInput)).setText("secret12");
        a.findViewById(R.id.btStationActivityNext).performClick();
        // Next on the WiFi page starts StationWifiConfigActivity, which sends the network name and
        // password to the device.
        ActivityController<StationWifiConfigActivity> configs = start(controller, StationWifiConfigActivity.class);
        Activity config = configs.get();
        // The registers are checked only after the retry button's label changes to
        // android_key2253.
        await(() -> config.getString(R.string.android_key2253).contentEquals(((TextView) config.findViewById(R.id.btStationWifiConfigRetry)).getText()));
        // 'H' << 8 | 'o' is 0x486F, the first two characters of HomeNet packed high byte first
        // into holding register 20002.
        assertEquals('H' << 8 | 'o', device.holding[20002]);
        // A tap on the same button now starts the wizard again, and handOn hands that intent to
        // the running wizard, which moves to page 6.
        config.findViewById(R.id.btStationWifiConfigRetry).performClick();
        handOn(configs, controller);
        await(() -> pager.getCurrentItem() == 5);

        // Step 6: the busbar settings are read and protection is turned on in the device; step 7: the installation information, read from the device, then its record.
        RecyclerView rows = a.stationPageAdapter.createFragment(5).requireView().findViewById(R.id.rv_list);
        // The rows load from the device: three of them, with row 1 showing holding 3273's value 40
        // as 40A.
        await(() -> rows.getAdapter().getItemCount() == 3 && "40A".contentEquals(((TextView) rows.getChildAt(1).findViewById(R.id.tv_text)).getText()));
        rows.getChildAt(0).findViewById(R.id.sw_switch).performClick();
        // The switch on row 0 makes the app write 1 into holding register 3272, which is polled
        // until it shows.
        await(() -> device.holding[3272] == 1);
        // From page 6 onward the wizard advances with btStationActivityNext2 rather than
        // btStationActivityNext.
        a.findViewById(R.id.btStationActivityNext2).performClick();
        await(() -> pager.getCurrentItem() == 6);
        StationInfoFragment info = (StationInfoFragment) a.stationPageAdapter.createFragment(6);
        await(() -> "INV0000001".equals(info.getParams1()[2]) && info.getParams1()[18] != null); // the serial, then the busbar rows
        a.findViewById(R.id.btStationActivityNext2).performClick();
        // Next2 on the last page starts StationScreenShotActivity; getIntExtra defaults to 0, so
        // panelStatus must be present and equal to 1.
        Activity shot = start(controller, StationScreenShotActivity.class).get();
        assertEquals(1, shot.getIntent().getIntExtra("panelStatus", 0));
        shot.findViewById(R.id.btStationScreenshotDone).performClick();
        assertEquals(shot.getString(R.string.android_key2783), ShadowToast.getTextOfLatestToast()); // the record is saved as a picture
        // After saving, Done starts USToolsMainActivityV2 with the inverter serial read from the
        // device, the scanned datalogger serial and the plant name from step 2.
        Intent main = started();
        assertEquals(USToolsMainActivityV2.class.getName(), main.getComponent().getClassName());
        assertEquals("INV0000001", main.getStringExtra("InvSn"));
        assertEquals("DLG0000001", main.getStringExtra("datalogSn"));
        assertEquals("Barn", main.getStringExtra("plantName"));
    }

    @Test
    public void plantLocationTypedByHandFillsTheLocationLine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StationActivity a = Robolectric.buildActivity(StationActivity.class).setup().get();
        // The GPS provider must be on for the location row to offer its choices.
        shadowOf(a.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((ViewPager2) a.findViewById(R.id.viewPageStationActivity)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The location row opens a list dialog under the circleDialog tag.
        AddStationFragment station = (AddStationFragment) a.stationPageAdapter.createFragment(1);
        station.requireView().findViewById(R.id.layoutAddStationFragmentLocation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ways = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("circleDialog");
        // The list is reached by its place in the dialog's content, the second child of the first
        // child, so this depends on that layout.
        ViewGroup content = ways.requireDialog().findViewById(android.R.id.content);
        ((ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).performItemClick(null, 1, 1); // typed by hand
        // The manual-entry screen is not run; the coordinates are written straight into
        // Cons.regMap, from which the page reads them when RESULT_OK arrives with no data.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        Cons.regMap.setRegLat("48.1");
        Cons.regMap.setRegLng("11.6");
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The text 48.1 must parse to exactly 48.1 (delta 0), and the location line shows it as
        // lat:48.1.
        assertEquals(48.1, station.lat, 0);
        assertTrue(((StationLineLayout) station.requireView().findViewById(R.id.layoutAddStationFragmentLocation)).getTextInfo().getText().toString().contains("lat:48.1"));
    }

    @Test
    public void locationUpdatesAskedForWithoutAFixStopAtTheFixOrWithTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(StationActivity.class).setup(); // the plant page looks the place up, with no fix yet
        shadowOf(Looper.getMainLooper()).idle();
        // With the provider on and no earlier position, the plant page registers exactly one
        // update listener.
        assertEquals(1, shadowOf(location).getLocationUpdateListeners().size());
        shadowOf(location).simulateLocation(LocationManager.NETWORK_PROVIDER, new Location(LocationManager.NETWORK_PROVIDER));
        shadowOf(Looper.getMainLooper()).idle();
        // The first position delivered, here from the network provider, removes that listener.
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());

        // Clearing both last known positions makes the second build find none, so it registers one
        // listener again.
        shadowOf(location).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ActivityController<StationActivity> again = Robolectric.buildActivity(StationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(location).getLocationUpdateListeners().size());
        again.pause().stop().destroy();
        // Destroying the screen without any position arriving also removes the listener.
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    /** The geocoder service, which waits on the network: it notes the thread that asks it. */
    @Implements(Geocoder.class)
    public static class MunichGeocoder {
        /**
         * Static, so the test can read it after the lookup; it is set on every call and never
         * cleared, so it holds the thread of the latest lookup.
         */
        static Thread asked;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Any coordinates get one German address with locality Munich; max is ignored.
            asked = Thread.currentThread();
            Address address = new Address(Locale.GERMANY);
            address.setLocality("Munich");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = MunichGeocoder.class)
    public void placeOfAFixIsLookedUpOffTheScreensThread() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1);
        fix.setLongitude(11.6);
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Both providers report the same position, so whichever the page reads gives 48.1 and
        // 11.6.
        shadowOf(location).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        StationActivity a = Robolectric.buildActivity(StationActivity.class).setup().get();
        TextView line = ((StationLineLayout) a.stationPageAdapter.createFragment(1).requireView().findViewById(R.id.layoutAddStationFragmentLocation)).getTextInfo();
        // The line shows the locality followed by lat and lng in parentheses, and it appears only
        // after the lookup posts back to the main thread.
        await(() -> line.getText().toString().equals("Munich(lat:48.1;lng:11.6)"));
        // Geocoding ran on a thread other than the main looper's.
        assertNotEquals(Looper.getMainLooper().getThread(), MunichGeocoder.asked);
    }

    @Test
    public void anotherUserPickedOnTheDevicePageDropsTheEarlierUsersPlant() {
        // The user and plant exist only as fields on the page; no request creates them.
        StationActivity a = withInstallersPlant();
        ((ViewPager2) a.findViewById(R.id.viewPageStationActivity)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = a.stationPageAdapter.createFragment(2).requireView();
        page.findViewById(R.id.layoutAddDeviceFragmentAddress).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker answers with bert and serverId as the string "2".
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("username", "bert").putExtra("serverId", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        // The device page's country row holds the plant (tapping it opens the plant picker), and
        // picking another user empties it.
        assertEquals("", ((StationLineLayout) page.findViewById(R.id.layoutAddDeviceFragmentCountry)).getTextInfo().getText().toString());
        shadowOf(a).clearNextStartedActivities(); // the user picker
        page.findViewById(R.id.layoutAddDeviceFragmentDevice).performClick();
        // With the plant dropped, the device row only shows the m请选择电站 toast.
        assertEquals(a.getString(R.string.m请选择电站), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity()); // no preview for bert with Barn
    }

    @Test
    public void anotherUserPickedBackOnThePlantPageDropsTheEarlierUsersPlant() {
        StationActivity a = withInstallersPlant();
        ViewPager2 pager = a.findViewById(R.id.viewPageStationActivity);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Paging back to the plant page makes the owner change there, on the Belong row.
        pager.setCurrentItem(1, false); // back to the plant page
        shadowOf(Looper.getMainLooper()).idle();
        a.stationPageAdapter.createFragment(1).requireView().findViewById(R.id.layoutAddStationFragmentBelong).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("username", "bert").putExtra("serverId", "2"));
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = a.stationPageAdapter.createFragment(2).requireView();
        // The device page then shows bert as owner and no plant, so a change on the plant page
        // also reaches the device page.
        assertEquals("bert", ((StationLineLayout) page.findViewById(R.id.layoutAddDeviceFragmentAddress)).getTextInfo().getText().toString());
        assertEquals("", ((StationLineLayout) page.findViewById(R.id.layoutAddDeviceFragmentCountry)).getTextInfo().getText().toString());
        shadowOf(a).clearNextStartedActivities(); // the user picker
        page.findViewById(R.id.layoutAddDeviceFragmentDevice).performClick();
        assertNull(shadowOf(a).getNextStartedActivity()); // no preview for bert with Barn
    }

    @Test
    public void userPickedBeforeTheDevicePageIsBuiltOpensThePlantPicker() {
        StationActivity a = Robolectric.buildActivity(StationActivity.class).setup().get();
        // Setting the fields straight on the activity mimics a user picked while the device page
        // had not been built yet.
        a.userName = "installer"; // picked, no plant yet
        a.serverId = 1;
        ((ViewPager2) a.findViewById(R.id.viewPageStationActivity)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        a.stationPageAdapter.createFragment(2).requireView().findViewById(R.id.layoutAddDeviceFragmentCountry).performClick();
        // The plant picker must get serverId 1 as an int extra; -1 is only the default used when
        // the extra is absent.
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("serverId", -1));
    }

    @Test
    public void recordThatCannotBeSavedSaysSo() throws Exception {
        File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        // delete succeeds only if the folder is absent or empty; otherwise createSymbolicLink
        // throws, since the path already exists.
        pictures.delete();
        java.nio.file.Files.createSymbolicLink(pictures.toPath(), new File("/proc").toPath()); // a folder that takes no new files
        // The record screen gets string arrays of 25, 2, 2 and 16 entries, every one "1", as
        // param1 to param4.
        String[] rows = new String[25];
        java.util.Arrays.fill(rows, "1");
        Intent record = new Intent(RuntimeEnvironment.getApplication(), StationScreenShotActivity.class).putExtra("param1", rows)
                .putExtra("param2", java.util.Arrays.copyOf(rows, 2)).putExtra("param3", java.util.Arrays.copyOf(rows, 2)).putExtra("param4", java.util.Arrays.copyOf(rows, 16));
        Activity shot = Robolectric.buildActivity(StationScreenShotActivity.class, record).setup().get();
        shot.findViewById(R.id.btStationScreenshotDone).performClick();
        // With the folder refusing the file, Done shows all_failed instead of the saved message.
        assertEquals(shot.getString(R.string.all_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogsOpenWhenTheScreenTurnsAreClosedNotCrashed() {
        ActivityController<ManualLocationActivity> controller = Robolectric.buildActivity(ManualLocationActivity.class).setup();
        // One InputDialog and one SelectDialog are shown over ManualLocationActivity before the
        // screen is recreated.
        new InputDialog("Name", "", new TextView(controller.get()), 50, 1).show(controller.get().getSupportFragmentManager(), "");
        new SelectDialog("Zone", new TextView(controller.get()), new java.util.ArrayList<>(java.util.List.of("1"))).show(controller.get().getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, neither dialog type is among the restored fragments.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof InputDialog || f instanceof SelectDialog);
        }
    }

    /** Builds the screen that from started, as Android would: from is paused under it. */
    /** The wizard with the user "installer" and that user's plant "Barn" already picked. */
    private static StationActivity withInstallersPlant() {
        // Every field is set on the page without any request, so neither bert nor Barn is involved
        // on ServerStub.
        StationActivity a = Robolectric.buildActivity(StationActivity.class).setup().get();
        a.userName = "installer";
        a.serverId = 1;
        a.plantName = "Barn";
        a.pId = 7;
        return a;
    }

    private static <T extends Activity> ActivityController<T> start(ActivityController<?> from, Class<T> type) {
        // Intents are taken from the application's queue in the order they were started, so
        // callers must consume them in that order; a different type fails the assertion.
        Intent next = started();
        assertEquals(type.getName(), next.getComponent().getClassName());
        from.pause();
        // The new screen is built from the exact started intent, so it sees every extra the caller
        // added.
        return Robolectric.buildActivity(type, next).setup();
    }

    /** What from starts goes to the running wizard, which its single-task launch mode keeps. */
    private static void handOn(ActivityController<?> from, ActivityController<StationActivity> wizard) throws Exception {
        Intent next = started();
        // The launch mode is read from the manifest entry of the started component, and singleTask
        // is required for newIntent to model the delivery.
        ActivityInfo info = wizard.get().getPackageManager().getActivityInfo(next.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        from.pause();
        // The caller is paused before the wizard receives the intent and resumes.
        wizard.newIntent(next).resume();
    }

    private static Intent started() {
        Intent[] next = new Intent[1];
        // Polls the application's queue of started intents, which all activities share, until one
        // appears; the one-element array lets the lambda hand the value out.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void text(Fragment page, int row, String value) {
        ((StationLineLayout) page.requireView().findViewById(row)).getTextInfo().setText(value);
    }

    private static void await(BooleanSupplier condition) {
        // Waits up to 15 s, three times the other tests' limit.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idleFor moves the main looper's clock on by 20 ms each pass, so tasks posted with a
            // delay come due during the wait; idle() alone runs only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
