/*
 * Drives the launcher screen from start to sign-in under Robolectric. It checks the application
 * class, that the package's launch intent names GuideActivity and the version label, then taps
 * try-now and builds the activity that tap started to check the login title.
 */
package com.welbedex.shinetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welbedex.shinetools.module.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void launcherShowsVersionAndTryNowOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(guide.getApplication() instanceof ShineToosApplication);
        Intent launch = guide.getPackageManager().getLaunchIntentForPackage(guide.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Version 1.0", guide.tvVersion.getText().toString());

        guide.tvTryNow.performClick();
        // The tap's work is posted to the main looper, so it is drained before the started intent
        // is read; otherwise getNextStartedActivity could still be null.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        android.widget.TextView title = login.findViewById(R.id.tv_title);
        assertEquals(login.getString(R.string.login_title), title.getText().toString());
    }
}
