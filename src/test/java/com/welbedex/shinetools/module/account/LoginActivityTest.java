package com.welbedex.shinetools.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.welbedex.shinetools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void endUserRoleUsesItsPasswordRowAndLoginWaitsForTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.llPwd.getVisibility());

        login.radioEnd.setChecked(true);
        assertEquals(View.GONE, login.llPwd.getVisibility());
        assertEquals(View.VISIBLE, login.llEndPwd.getVisibility());

        login.etUsername.setText("installer");
        login.etEndPassword.setText("secret");
        login.btnLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced click listener take clicks again
        assertEquals(login.getString(R.string.login_agreement_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(login.btnLogin.isEnabled());
    }
}
