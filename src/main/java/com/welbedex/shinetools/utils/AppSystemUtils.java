package com.welbedex.shinetools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welbedex.shinetools.constant.Cons;

/**
 * App-level actions: version, double-tap guard, sign-out and password change.
 */
public class AppSystemUtils {

    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_MS = 1000;
    private static long lastClickTime;

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** True when called again within a second of the last call that returned false. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_MS) return true;
        lastClickTime = now;
        return false;
    }

    /** Forgets the signed-in user, closes every screen and opens the sign-in screen. */
    public static void logout(Activity activity) {
        Cons.ossUserBean = null;
        Cons.mOssLoginBean = null;
        SharedPreferencesUnit.getInstance(activity).put("password", "");
        FinishActivityManager.getManager().finishAllActivity();
        Intent intent = new Intent().setClassName(activity, "com.welbedex.shinetools.module.account.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** The password is changed on the server's own page. */
    public static void modifyPwd(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ShineToolsApi.SERVER_BASE_URL + "/modifyPassword")));
    }
}
