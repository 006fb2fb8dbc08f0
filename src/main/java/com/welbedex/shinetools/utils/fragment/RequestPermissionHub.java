/*
 * Runs a runtime-permission request from a fragment with no view, added through a FragmentManager,
 * and reports the outcome through Callback. requestPermission sets the permission array and
 * callback on a new instance and commits it. onCreate then either reports success at once or asks
 * the system. When any permission is refused, the callback gets false and a dialog offers to open
 * this app's settings page. The fragment removes itself after success or once the user returns
 * from settings.
 */
package com.welbedex.shinetools.utils.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welbedex.shinetools.R;
import com.mylhyl.circledialog.CircleDialog;

public class RequestPermissionHub extends Fragment {
    private static final int PERMISSION_REQUEST_CODE = 4896;
    /**
     * Evaluates to 4851, which differs from the permission request code; onActivityResult detaches
     * on any returned request code.
     */
    private static final int APP_SETTING_REQUEST_CODE = PERMISSION_REQUEST_CODE - 45;
    private String[] permissions;
    private Callback callback;

    /**
     * Stops at the first permission whose check returns PERMISSION_DENIED; with no permissions
     * passed the loop never runs and true is returned.
     */
    public static boolean hashPermission(Context context, String... permissions) {
        boolean result = true;
        for (String permission : permissions) {
            int code = ActivityCompat.checkSelfPermission(context, permission);
            if (code == PackageManager.PERMISSION_DENIED) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Fields are set directly on the new instance before the commit, so onCreate finds them;
     * commitAllowingStateLoss lets the add go through even after the host saved its state. The tag
     * is the class name, so pending hubs share one tag.
     */
    public static void requestPermission(@NonNull FragmentManager fragmentManager, @Nullable Callback callback, String... permissions) {
        RequestPermissionHub hub = new RequestPermissionHub();
        hub.permissions = permissions;
        hub.callback = callback;
        fragmentManager.beginTransaction().add(hub, RequestPermissionHub.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // Rebuilt by the system: the pending request or settings result still arrives here.
            return;
        }
        // Everything already granted: report true and remove the fragment without any system
        // prompt.
        if (hashPermission(requireContext(), permissions)) {
            handleCallback(true);
            detach();
        } else {
            // The answer arrives in onRequestPermissionsResult under this code.
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The first denied entry decides: the callback gets false once and the dialog names
            // that permission, while the fragment stays attached to receive the settings result.
            // Example: results {GRANTED, DENIED} report false for the second permission.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    handleCallback(false);
                    showOpenAppSettingDialog(permissions[i]);
                    return;
                }
            }
            // Reached only when no entry is denied; an empty grantResults array also ends here and
            // reports true.
            handleCallback(true);
            detach();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The callback is nullable in requestPermission, so without one the result is simply dropped.
     */
    private void handleCallback(boolean granted) {
        if (callback != null) {
            callback.onResult(granted);
        }
    }

    /**
     * Only these three permissions get a message; for any other the text stays empty and the
     * dialog still shows.
     */
    private void showOpenAppSettingDialog(String permison) {
        String content = "";
        if (permison.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            content = getString(R.string.go_to_open_permission_format, getString(R.string.album_storage));
        } else if (permison.equals(Manifest.permission.CAMERA)) {
            content = getString(R.string.go_to_open_permission_format, getString(R.string.m相机单));
        } else if (permison.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            content = getString(R.string.go_to_open_permission_format, getString(R.string.位置));
        }
        // Shown through the child fragment manager so the dialog is tied to this hub; the positive
        // button opens settings, the negative one has no listener.
        new CircleDialog.Builder()
                .setWidth(0.7f)
                .setTitle(getString(R.string.温馨提示))
                .setText(content)
                .setPositive(getString(R.string.android_key2982), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAppSetting();
                    }
                })
                .setNegative(getString(R.string.mCancel_ios), null)
                .show(getChildFragmentManager());
    }

    /**
     * Called when the user comes back from the settings screen started by openAppSetting; the hub
     * removes itself without reporting again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        detach();
    }


    private void openAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the system details screen at this app.
        intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
        startActivityForResult(intent, APP_SETTING_REQUEST_CODE);
    }

    private void detach() {
        // Removes through the manager holding this hub, allowing state loss as the add did.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }


    /**
     * onResult may get false before the settings dialog appears and is not called again after
     * returning from settings.
     */
    public interface Callback {
        void onResult(boolean hasPermission);
    }

}
