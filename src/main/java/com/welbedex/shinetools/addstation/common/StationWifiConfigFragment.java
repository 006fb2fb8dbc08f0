/*
 * Lets the user pick how a station connects (WiFi, 4G or LAN) and, for WiFi, enter a network name
 * and password. onViewCreated calls initParam before initView: initParam builds the option list
 * and registers the result launcher that fills in the WiFi name, and initView finds the views and
 * sends their clicks to onClick. onClick opens a SelectDialog whose choice sets type and shows or
 * hides the WiFi input block, starts WiFiListActivity through the launcher when the name field or
 * its arrow is tapped, and toggles whether the password is masked.
 */
package com.welbedex.shinetools.addstation.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.common.widget.SelectDialog;
import com.welbedex.shinetools.addstation.common.widget.StationLineLayout;
import com.welbedex.shinetools.module.localbox.ustool.WiFiListActivity;
import com.welbedex.shinetools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class StationWifiConfigFragment extends Fragment implements View.OnClickListener {
    private TextView textStationWifiConfigFragmentInstall;
    private StationLineLayout layoutConfigType;
    private TextView textConfigTip;
    private ImageView imgWifiMore;
    /**
     * Not private, so code in the same package can read these views and type directly.
     */
    TextView textWifiName;
    EditText editPassword;
    private ImageView imgPasswordVisible;
    private ConstraintLayout layoutStationWifiFragmentInputWifi;
    /**
     * True means the toggle last set the field to a masked password type; it only changes when the
     * field has text.
     */
    private boolean isPasswordInvisible = true;
    /**
     * Order matters: each index is the position that onItemSelected maps to a type code.
     */
    private List<String> list;
    private ActivityResultLauncher launcher;
    /**
     * Connection code, where 1 is WiFi, 3 is 4G and 2 is LAN; the codes do not follow list order.
     * It starts at 1, matching the WiFi block being shown.
     */
    int type=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_config, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initParam();
        initView(view);
        LogUtil.i("xzx-view creat:StationWifiConfigFragment");
    }

    private void initParam() {
        list = new ArrayList<>();
        list.add("WiFi");
        list.add("4G");
        list.add("LAN");
        // Registering here is before the fragment reaches STARTED, which the result API requires;
        // the callback only touches textWifiName when a result arrives, by which point initView
        // has set it.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A result with no data Intent leaves the current name untouched.
            if (result.getData()==null){
                return;
            }
            // Only a non-empty name replaces what is shown.
            if (!result.getData().getStringExtra("wifiName").isEmpty()) {
                textWifiName.setText(result.getData().getStringExtra("wifiName"));
            }
        });

    }

    private void initView(View view) {
        textStationWifiConfigFragmentInstall = view.findViewById(R.id.textStationWifiConfigFragmentInstall);
        // Shows the installing label followed by a fixed "71%".
        textStationWifiConfigFragmentInstall.setText(getString(R.string.installing) + "71%");
        layoutConfigType = view.findViewById(R.id.layoutStationWifiFragmentConfigType);
        layoutConfigType.setOnClickListener(this);
        //网络配网教程
        textConfigTip = view.findViewById(R.id.textStationWifiFragmentTip);
        layoutStationWifiFragmentInputWifi = view.findViewById(R.id.layoutStationWifiFragmentInputWifi);
        //wifi配网
        textWifiName = view.findViewById(R.id.textWifiInput);
        textWifiName.setOnClickListener(this);
        imgWifiMore = view.findViewById(R.id.imgWifiMore);
        imgWifiMore.setOnClickListener(this);
        editPassword = view.findViewById(R.id.editPasswordInput);
        imgPasswordVisible = view.findViewById(R.id.imgWifiPasswordVisible);
        imgPasswordVisible.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == layoutConfigType) {
            // The dialog gets its title, the row's current text and the three options.
            SelectDialog selectDialog = new SelectDialog(getString(R.string.选择配网方式), layoutConfigType.getTextInfo(), list);
            selectDialog.setDialogItemClickListener(new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    // Example: choosing "4G" gives position 1, which sets type to 3, shows the 4G
                    // tip and hides the WiFi name and password block.
                    if (position == 0) {
                        type=1;
                        textConfigTip.setText(R.string.wifi_config_tip);
                        layoutStationWifiFragmentInputWifi.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        type=3;
                        textConfigTip.setText(R.string.connect_network_4g_tip);
                        layoutStationWifiFragmentInputWifi.setVisibility(View.GONE);
                    } else if (position==2){
                        type=2;
                        textConfigTip.setText(R.string.android_key3047);
                        layoutStationWifiFragmentInputWifi.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onItemSelect(int position, String item) {

                }
            });
            // Shown in the parent's fragment manager with an empty tag.
            selectDialog.show(getParentFragmentManager(), "");
        } else if (v == textWifiName || v == imgWifiMore) {
            toGetssid();
        } else if (v == imgPasswordVisible) {
            // An empty field ignores the tap, so the flag and the input type stay as they were.
            if (editPassword.getEditableText().toString().isEmpty()) {
                return;
            }
            if (isPasswordInvisible) {
                // Plain text class shows the characters; adding the password variation masks them
                // again.
                editPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                isPasswordInvisible = false;
            } else {
                editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                isPasswordInvisible = true;
            }
        }
    }

    private void toGetssid() {
        // The picked name comes back through the callback registered in initParam.
        Intent i = new Intent(getActivity(), WiFiListActivity.class);
        launcher.launch(i);
    }
}
