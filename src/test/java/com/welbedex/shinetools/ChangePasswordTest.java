/*
 * Runs one end-to-end Robolectric scenario against a local ServerStub. An end user is registered,
 * signs in, changes the password through the start screen's mode-setting popup and its dialogs,
 * and is sent back to login; then only the new password works. Helpers sign in through the login
 * form, and find, fill and confirm whichever dialog fragment is on top by walking its window's
 * views, so the dialogs are driven by their text views and click listeners rather than by ids.
 */
package com.welbedex.shinetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welbedex.serverstub.ServerStub;
import com.welbedex.shinetools.module.account.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An end user changes the password from the start screen's menu, then signs in with the new one only. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @After
    public void stopServer() {
        ServerStub.stop();
    }

    @Test
    public void endUserChangesPasswordFromTheMenuAndSignsInWithTheNewOne() throws Exception {
        // Set before any screen is built, so the app's requests go to the stub on its free port.
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0));
        // Registers the account on the stub so that the first sign-in with owner1 succeeds.
        ServerStub.answer("/api/v3/customer/addUser", Map.of("serverId", "1", "userName", "owner",
                "password", "owner1", "rePassword", "owner1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = signIn(login, "owner1");
        ChooseTypeActivity start = Robolectric.buildActivity(ChooseTypeActivity.class, next).setup().get();

        ((Toolbar) start.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_mode_setting, 0);
        ListView menu = (ListView) shadowOf(start.getApplication()).getLatestPopupWindow().getContentView();
        // Checks that item 1 carries the android_key619 string before clicking it, so a reordered
        // menu fails here rather than in a later step.
        assertEquals(start.getString(R.string.android_key619), menu.getAdapter().getItem(1));
        menu.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        confirm(start, "owner1");                 // the current password
        confirm(start, "  ");                     // an empty new password keeps the dialog open
        // The pwd_new hint shows the dialog moved on to the new-password step after the current
        // password, and that the blank entry left it there.
        assertEquals(start.getString(R.string.pwd_new), input(start).getHint().toString());
        confirm(start, "owner2");
        // Polls up to 100 times at 50 ms, about 5 s, for the server's answer to bring up the
        // notice.
        for (int i = 0; i < 100 && !shows(start, "password changed"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        confirm(start, null);                     // OK on the notice signs out
        // Signing out starts LoginActivity, which is built again from this intent.
        Intent again = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());

        login = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        // The old password opens no screen and leads to the stub's error toast.
        assertNull(signIn(login, "owner1"));
        assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertEquals(ChooseTypeActivity.class.getName(), signIn(login, "owner2").getComponent().getClassName());
    }

    /** Signs in as the end user "owner"; returns the screen it opened, if any. */
    private static Intent signIn(LoginActivity login, String password) throws InterruptedException {
        // Selects the end-user option and ticks the agreement each time, so the login click is
        // accepted.
        login.findViewById(R.id.radio_end).performClick();
        ((EditText) login.findViewById(R.id.et_username)).setText("owner");
        ((EditText) login.findViewById(R.id.et_end_password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        View button = login.findViewById(R.id.btn_login);
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced click listener take clicks again
        button.performClick();
        // && binds tighter than ||, so the loop always runs once (i == 0) and then continues while
        // the button stays disabled, up to 100 passes of 50 ms.
        for (int i = 0; i < 100 && !button.isEnabled() || i == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(login).getNextStartedActivity();
    }

    /** Types value (unless null) into the dialog on top and taps its last button. */
    private static void confirm(FragmentActivity a, String value) {
        if (value != null) input(a).setText(value);
        List<TextView> views = views(a);
        // Walks from the end, so the last text view with a click listener in traversal order is
        // the one clicked.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).hasOnClickListeners()) {
                views.get(i).performClick();
                break;
            }
        }
        // Idles so the click's effects, such as the next dialog, are in place before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText input(FragmentActivity a) {
        // Returns the first EditText of the top dialog and fails the test when there is none.
        for (TextView v : views(a)) if (v instanceof EditText) return (EditText) v;
        throw new AssertionError("no input in the dialog");
    }

    private static boolean shows(FragmentActivity a, String text) {
        for (TextView v : views(a)) if (text.contentEquals(v.getText())) return true;
        return false;
    }

    /** The text views of the dialog on top, none when no dialog shows. */
    private static List<TextView> views(FragmentActivity a) {
        List<TextView> out = new ArrayList<>();
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        // Only the last fragment in the manager's list is checked; if it is not a DialogFragment
        // the list stays empty.
        if (!fragments.isEmpty() && fragments.get(fragments.size() - 1) instanceof DialogFragment) {
            collect(((DialogFragment) fragments.get(fragments.size() - 1)).getDialog().getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            // Depth-first, parents before children, so views come out in layout order, which
            // confirm relies on to find the last button.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
