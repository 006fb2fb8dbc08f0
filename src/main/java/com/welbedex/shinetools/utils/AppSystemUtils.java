package com.welbedex.shinetools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.module.account.LoginActivity;
import com.welbedex.shinetools.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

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
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Changes the signed-in account's password on the server: asks for the current password, then
     * the new one (an empty entry keeps its dialog open); once the server takes it, signs out so
     * the user signs in again with the new one.
     */
    public static void modifyPwd(FragmentActivity activity) {
        String userName = SharedPreferencesUnit.getInstance(activity).get("username");
        String title = activity.getString(R.string.android_key619);
        CircleDialogUtils.showInputValueDialog(activity, title, activity.getString(R.string.pwd_current), "",
                oldPwd -> CircleDialogUtils.showInputValueDialog(activity, title, activity.getString(R.string.pwd_new), "",
                        newPwd -> ShineToolsApi.modifyPassword(activity, userName, oldPwd, newPwd, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                OssUtils.circlerDialog(activity, String.valueOf(e.getMessage()), -1, true);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    boolean changed = json.optInt("result") == 1;
                                    OssUtils.circlerDialog(activity, json.optString("msg"), -1, !changed,
                                            changed ? () -> logout(activity) : null);
                                } catch (JSONException e) {
                                    onError(null, e, id);
                                }
                            }
                        })));
    }
}
