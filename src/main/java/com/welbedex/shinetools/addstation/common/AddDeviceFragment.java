/*
 * Lets the user pick an account and then a plant, each in OssGetUserOrPlantActivity, and opens
 * PreviewActivity with both picked ids. Clicks on the user and station rows launch that picker
 * through one shared launcher, and the type field tells the shared result callback which pick is
 * pending. Each pick is copied into public fields of the host StationActivity, which onResume
 * reads back to refill the rows after the view is rebuilt. On every resume the registered listener
 * learns whether both ids are set, so addListener must be called before the fragment first
 * resumes.
 */
package com.welbedex.shinetools.addstation.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welbedex.preview.preview.PreviewActivity;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.OssGetUserOrPlantActivity;
import com.welbedex.shinetools.addstation.common.widget.StationLineLayout;
import com.welbedex.shinetools.utils.MyToastUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AddDeviceFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Host activity, set in onAttach, which holds the picks beyond this fragment's view.
     */
    StationActivity stationActivity;
    private TextView textAddDeviceFragmentInstall;

    private StationLineLayout layoutDevice;
    private StationLineLayout layoutUser;
    private StationLineLayout layoutStation;

    OnAddDeviceInputAllListener onAddDeviceInputAllListener;

    /**
     * One launcher serves both pickers; it is registered in onViewCreated before any row can be
     * clicked.
     */
    private ActivityResultLauncher launcher;
    private String plantName;
    private String userName;
    /**
     * Set in onClick just before launching, so the shared result callback reads the extras of the
     * right picker.
     */
    private int type = 0;//0 user 1:plant
    /**
     * -1 means no plant is picked, and both inputDone and DoneAllItem test for it.
     */
    private int pId = -1;
    /**
     * -1 means no user is picked, and a plant can't be picked until this is set.
     */
    private int serverId = -1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a StationActivity, or this cast throws ClassCastException.
        stationActivity = (StationActivity) getActivity();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_devcie, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initParam();
        initView(view);
    }

    private void initParam() {
        // Both the user and plant branches act only when the result has data and a non-empty name,
        // so a picker closed without data leaves every field as it was.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (type == 0) {
                if (result.getData() != null && !result.getData().getStringExtra("username").isEmpty()) {
                    // Another user's plant would not belong to the new user, so it is picked again.
                    if (!result.getData().getStringExtra("username").equals(userName)) {
                        // The chained assignment clears the plant both here and in the activity,
                        // so onResume won't bring it back.
                        pId = stationActivity.pId = -1;
                        plantName = stationActivity.plantName = null;
                        layoutStation.getTextInfo().setText("");
                    }
                    userName = result.getData().getStringExtra("username");
                    layoutUser.getTextInfo().setText(userName);
                    // The id arrives as a String and is parsed, so a non-numeric value throws
                    // NumberFormatException.
                    serverId = Integer.parseInt(result.getData().getStringExtra("serverId"));
                    stationActivity.userName = userName;
                    stationActivity.serverId = serverId;
                }
            } else {
                if (result.getData() != null && !result.getData().getStringExtra("plantName").isEmpty()) {
                    plantName = result.getData().getStringExtra("plantName");
                    layoutStation.getTextInfo().setText(plantName);
                    // Like serverId above, pId comes as a String and is parsed to an int.
                    pId = Integer.parseInt(result.getData().getStringExtra("pId"));
                    stationActivity.plantName = plantName;
                    stationActivity.pId = pId;
                }
            }

        });
    }

    private void initView(View view) {
        textAddDeviceFragmentInstall = view.findViewById(R.id.textAddDeviceFragmentInstall);
        textAddDeviceFragmentInstall.setText(getString(R.string.installing) + "42%");
        // All three rows send clicks to onClick, which tells them apart by reference.
        layoutUser = view.findViewById(R.id.layoutAddDeviceFragmentAddress);
        layoutUser.setOnClickListener(this);
        layoutStation = view.findViewById(R.id.layoutAddDeviceFragmentCountry);
        layoutStation.setOnClickListener(this);
        layoutDevice = view.findViewById(R.id.layoutAddDeviceFragmentDevice);
        layoutDevice.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads picks from the activity, which keeps them across view recreation. serverId is
        // restored together with the user.
        if (stationActivity.userName != null && !stationActivity.userName.isEmpty()) {
            // A user picked on another page drops the plant held here; the activity's, if any,
            // is restored below.
            if (!stationActivity.userName.equals(userName)) {
                pId = -1;
                plantName = null;
                layoutStation.getTextInfo().setText("");
            }
            userName = stationActivity.userName;
            serverId = stationActivity.serverId;
            layoutUser.getTextInfo().setText(userName);
        }
        if (stationActivity.plantName != null && !stationActivity.plantName.isEmpty()) {
            plantName = stationActivity.plantName;
            pId = stationActivity.pId;
            layoutStation.getTextInfo().setText(plantName);
        }
        // The device serial is only shown; it isn't kept here and doesn't count toward inputDone.
        if (stationActivity.dataSN != null && !stationActivity.dataSN.isEmpty()) {
            layoutDevice.getTextInfo().setText(stationActivity.dataSN);
        }
        // For example, with a user picked but no plant, serverId is set and pId is -1, so the
        // listener gets false.
        if (inputDone()) {
            onAddDeviceInputAllListener.onAddDeviceInputAll(true);
        } else {
            onAddDeviceInputAllListener.onAddDeviceInputAll(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Matching by reference works because the listener was set on these same view objects.
        if (v == layoutUser) {
            type = 0;
            selectUser();
        } else if (v == layoutStation) {
            // The plant list is asked for with the user's serverId, so a user must be picked
            // first.
            if (serverId == -1) {//Please select a user first
                MyToastUtils.toast(getString(R.string.请先选择用户));
                return;
            }
            type = 1;
            // The user and plant passed here are the ones the picker's list is based on.
            selectPlant(userName, serverId);
        } else if (v == layoutDevice) {
            DoneAllItem();
        }
    }


    private void selectUser() {
        Intent intent = new Intent(getActivity(), OssGetUserOrPlantActivity.class);
        // Passes the same 0 as the type field, this time to tell the picker which list to show.
        intent.putExtra("type", 0);
        launcher.launch(intent);
    }

    private void selectPlant(String userName, int serverId) {
        Intent intent = new Intent(getActivity(), OssGetUserOrPlantActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("userName", userName);
        intent.putExtra("serverId", serverId);
        launcher.launch(intent);
    }

    //确定添加设备的
    public void DoneAllItem() {
        // The user is checked before the plant, so with neither picked only the user prompt shows.
        if (serverId == -1) {
            MyToastUtils.toast(getString(R.string.请先选择用户));
            return;
        }
        if (pId == -1) {//Please select a station
            MyToastUtils.toast(getString(R.string.m请选择电站));
            return;
        }
        // Despite its name, this call opens PreviewActivity at once.
        checkCameraPermissions();
    }

    /**
     * True only when neither id still holds its -1 sentinel.
     */
    private boolean inputDone() {
        boolean is = true;
        if (serverId == -1) {
            is = false;
        }
        if (pId == -1) {
            is = false;
        }
        return is;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sends the result to the callbacks below and reruns any method annotated
        // with the matching request code once all its permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing extra happens on grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Nothing happens on denial.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * EasyPermissions calls this method again after the permissions asked under request code 1 are
     * all granted.
     */
    @AfterPermissionGranted(1)
    private void checkCameraPermissions() {
        Intent intent = new Intent(getActivity(), PreviewActivity.class);
        Bundle bundle = new Bundle();
        // Both picked ids go to the preview as int extras under these keys.
        bundle.putInt("KEY_SERVERID", serverId);
        bundle.putInt("KEY_PID", pId);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * The listener is called with no null check in onResume, so it must be set before then.
     */
    public void addListener(OnAddDeviceInputAllListener onAddDeviceInputAllListener) {
        this.onAddDeviceInputAllListener = onAddDeviceInputAllListener;
    }

    /**
     * The host implements this and gets true only when both a user and a plant are picked.
     */
    public interface OnAddDeviceInputAllListener {
        void onAddDeviceInputAll(boolean isDone);
    }
}
