/*
 * start drives the chain of screens and next does each hop. A hop taps a view, polls for the
 * intent that tap started, loads the named class, then builds that activity through its lifecycle
 * and pictures it. picture draws the decor view into an ARGB bitmap saved as PNG. Both stubs are
 * stopped after the test.
 */
package com.welbedex.shinetools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.widget.CheckBox;
import android.widget.EditText;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.serverstub.ServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as Android would: the device and server stand-ins on loopback, the real
 * Application and the launcher activity, then taps "try now" and signs in with the server
 * stand-in's account, then opens the hand connection's collector list. Each screen is written as a picture to target/screens/.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        // The properties are set before any screen is built, so every screen built afterwards sees
        // them.
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ServerStub.start(0);
        System.setProperty("shinetools.server", ServerStub.baseUrl());
        System.setProperty("shinetools.oss", ServerStub.baseUrl() + "/");
        System.setProperty("shinetools.probe", ServerStub.baseUrl() + "/");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        picture(guide, "1-launcher");
        Activity login = next(guide, R.id.tv_try_now, "2-");
        ((EditText) login.findViewById(R.id.et_username)).setText("installer");
        ((EditText) login.findViewById(R.id.et_password)).setText("installer1");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        Activity choose = next(login, R.id.btn_login, "3-");
        next(choose, R.id.tvManual, "4-");
    }

    /** Taps the view, waits for the screen it opens and draws that screen (null when not built). */
    private static Activity next(Activity from, int tap, String prefix) throws Exception {
        from.findViewById(tap).performClick();
        Intent next = null;
        // Up to 100 rounds of idling plus a 50 ms sleep, about five seconds, wait for the tap to
        // start a screen; if none starts, the test fails on the null intent below.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        Class<? extends Activity> type;
        try {
            // A started class missing from the test classpath is reported and gives null instead
            // of failing the run.
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(next.getComponent().getClassName() + " opened; it is not in the build yet (pending/)");
            return null;
        }
        // setup runs create through resume, so the view tree exists and has a size before it is
        // drawn.
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        picture(screen, prefix + screen.getClass().getSimpleName());
        return screen;
    }

    @After
    public void stopStandIns() {
        DeviceStub.stop();
        ServerStub.stop();
    }

    private static void picture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The qualifier gives a 360 by 640 dp screen at xhdpi, twice that in pixels, so a
        // full-screen decor view makes a 720 by 1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target/screens under the working directory when it is absent; a picture
        // of the same name is overwritten on each run.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
