/*
 * Drives LoginActivity through its views. Switching to the end-user role swaps the password rows,
 * and a login without the accepted agreement is refused with a toast. Sign-ins against ServerStub
 * either fail with the server's message or open the start screen. The server's role sets the app's
 * user type, role 7 giving type 2 and role 2 giving type 3, and with type 3 the WIT tool page's
 * advanced settings row opens MaxAdvanceSetActivity. signIn ties the server tests together by
 * clicking login and waiting until the button is enabled again.
 */
package com.welbedex.shinetools.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welbedex.serverstub.ServerStub;
import com.welbedex.shinetools.ChooseTypeActivity;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.module.localbox.max.MaxAdvanceSetActivity;
import com.welbedex.shinetools.module.localbox.wit.WITToolActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void stopServer() {
        // The server stub is static, so it is stopped after every test, including the one that
        // never starts it.
        ServerStub.stop();
    }

    @Test
    public void endUserRoleUsesItsPasswordRowAndLoginWaitsForTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.llPwd.getVisibility());

        login.radioEnd.setChecked(true);
        // Choosing the end-user role hides the main password row and shows the end-user one.
        assertEquals(View.GONE, login.llPwd.getVisibility());
        assertEquals(View.VISIBLE, login.llEndPwd.getVisibility());

        login.etUsername.setText("installer");
        login.etEndPassword.setText("secret");
        login.btnLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced click listener take clicks again
        assertEquals(login.getString(R.string.login_agreement_tips), ShadowToast.getTextOfLatestToast());
        // The refused login leaves the button enabled for another try.
        assertTrue(login.btnLogin.isEnabled());
    }

    @Test
    public void serverSignInOpensTheStartScreenAsMaintainerAndRefusesAWrongPassword() throws Exception {
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0)); // a free port: runs may overlap
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUsername.setText("installer");
        login.cbAgreement.setChecked(true);

        login.etPassword.setText("wrong");
        // A wrong password opens nothing and shows the server's message as a toast.
        assertNull(signIn(login));
        assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());

        login.etPassword.setText("installer1");
        Intent next = signIn(login);
        assertEquals("com.welbedex.shinetools.ChooseTypeActivity", next.getComponent().getClassName());
        // The default account's role 7 maps to user type 2.
        assertEquals(2, ShineToosApplication.getContext().getUser_type());
        assertEquals(7, Cons.ossUserBean.getRole());
        assertTrue(login.isFinishing());

        ChooseTypeActivity start = Robolectric.buildActivity(ChooseTypeActivity.class, next).setup().get();
        assertTrue(start.findViewById(R.id.imgScan).isShown());
        assertEquals(View.VISIBLE, start.findViewById(R.id.cl_mask).getVisibility()); // first-launch guide
    }

    @Test
    public void aStaffRoleSignsInAsUserType3WhoseWitToolPageOffersTheAdvancedSettings() throws Exception {
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0));
        ServerStub.users.get("installer").put("role", 2); // an account of the maker's own staff
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUsername.setText("installer");
        login.etPassword.setText("installer1");
        login.cbAgreement.setChecked(true);
        signIn(login);
        assertEquals(3, ShineToosApplication.getContext().getUser_type());

        Intent type = new Intent().putExtra("title", "WIT -H/HE/HU").putExtra("deviceType", "WIT 50-100K-H M");
        WITToolActivity page = Robolectric.buildActivity(WITToolActivity.class, type).setup().get();
        // The row is found by its title; if no row has that title, advanced stays -1.
        int advanced = -1;
        for (int i = 0; i < page.usParamsetAdapter.getData().size(); i++)
            if (page.getString(R.string.m286高级设置).equals(page.usParamsetAdapter.getData().get(i).getTitle())) advanced = i;
        // The item-click handler is called directly for that row, with a null view.
        page.onItemClick(page.usParamsetAdapter, null, advanced);
        assertEquals(MaxAdvanceSetActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps login and waits for the server's answer; returns the screen it opened, if any. */
    private static Intent signIn(LoginActivity login) throws InterruptedException {
        login.btnLogin.performClick();
        // && binds tighter than ||, so the loop always runs once and then continues while the
        // button stays disabled, up to 100 rounds of 50 ms, about five seconds.
        for (int i = 0; i < 100 && !login.btnLogin.isEnabled() || i == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when the server refused the sign-in and no screen was opened.
        return shadowOf(login).getNextStartedActivity();
    }
}
