/*
 * Shows a datalogger's network status (working mode, server connection, upload, 4G, SIM, Wi-Fi and
 * LAN) in a bottom sheet that opens fully expanded and cannot be dragged. showDialog stores the
 * InternetInfo in a plain field and shows the fragment. onCreateDialog then inflates the layout,
 * initView looks up every view and fills them through showInfo, and the content is attached to the
 * dialog. The info is not kept in the fragment's arguments, so a fragment recreated by the
 * framework starts with null info and shows the no-data text.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.ustool.bean.InternetInfo;

public class InternetInfoDialog extends BottomSheetDialogFragment {
    /**
     * Returns the dialog so a caller can later push new data through showInfo; show commits
     * asynchronously, so the views do not exist yet when this returns.
     */
    public static InternetInfoDialog showDialog(FragmentManager manager, InternetInfo info) {
        InternetInfoDialog dialog = new InternetInfoDialog();
        dialog.info = info;
        dialog.show(manager, InternetInfoDialog.class.getName());
        return dialog;
    }

    InternetInfo info;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // initView runs before setContentView, so the views are found and filled on the detached
        // inflated tree.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_internet_info, null, false);
        initView(contentView);
        dialog.setContentView(contentView);
        // Only a BottomSheetDialog exposes a behavior; disabling drag stops the sheet from being
        // swiped down, leaving the close icon as the dismiss control offered here.
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog)dialog).getBehavior().setDraggable(false);
            // The state is set in the show callback, where the sheet container is found by the
            // Material library's design_bottom_sheet id.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    FrameLayout frameLayout = ((BottomSheetDialog)d).findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior.from(frameLayout).setState(BottomSheetBehavior.STATE_EXPANDED);  //默认弹出状态为展开，设置为BottomSheetBehavior.STATE_COLLAPSED则弹出状态为收缩
                }
            });
        }
        return dialog;
    }

    private ImageView iv_close;
    private TextView tv_datalogger_working_mode;
    private TextView tv_connect_to_the_server;
    private TextView tv_data_upload;
    private TextView tv_signal_strength_4g;
    private TextView tv_hardware_status_4g;
    private TextView tv_data_sim;
    private TextView tv_sim_card_status;
    private TextView tv_wifi_signal_strength;
    private TextView tv_wifi_connection_status;
    private TextView tv_wifi_network;
    private TextView tv_wifi_hardware_status;
    private TextView tv_lan_status;
    private TextView tv_lan_network;
    private TextView tv_no_data;

    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        tv_datalogger_working_mode = view.findViewById(R.id.tv_datalogger_working_mode);
        tv_connect_to_the_server = view.findViewById(R.id.tv_connect_to_the_server);
        tv_data_upload = view.findViewById(R.id.tv_data_upload);
        tv_signal_strength_4g = view.findViewById(R.id.tv_signal_strength_4g);
        tv_hardware_status_4g = view.findViewById(R.id.tv_hardware_status_4g);
        tv_data_sim = view.findViewById(R.id.tv_data_sim);
        tv_sim_card_status = view.findViewById(R.id.tv_sim_card_status);
        tv_wifi_signal_strength = view.findViewById(R.id.tv_wifi_signal_strength);
        tv_wifi_connection_status = view.findViewById(R.id.tv_wifi_connection_status);
        tv_wifi_network = view.findViewById(R.id.tv_wifi_network);
        tv_wifi_hardware_status = view.findViewById(R.id.tv_wifi_hardware_status);
        tv_lan_status = view.findViewById(R.id.tv_lan_status);
        tv_lan_network = view.findViewById(R.id.tv_lan_network);
        tv_no_data = view.findViewById(R.id.tv_no_data);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss keeps the dismissal from throwing if the host has already
                // saved its state.
                dismissAllowingStateLoss();
            }
        });

        showInfo(info);
    }

    /**
     * Needs the views from initView; if it is called before onCreateDialog they are null and this
     * throws.
     */
    public void showInfo(InternetInfo info) {
        this.info = info;
        if (info == null) {
            // Only the no-data text changes; the status texts keep whatever they held, so a later
            // null refresh leaves earlier values in place.
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.GONE);
            tv_datalogger_working_mode.setText(info.getDataloggerWorkingModeText());
            // The info supplies a color resource id, which is resolved through the fragment's
            // resources and so requires the fragment to be attached.
            tv_datalogger_working_mode.setTextColor(getResources().getColor(info.getDataloggerWorkingModeTextColor()));
            tv_connect_to_the_server.setText(info.getConnectToTheServerStatusText());
            tv_data_upload.setText(info.getDataUploadStatusText());
            tv_signal_strength_4g.setText(info.getSignalStrength4GText());
            tv_hardware_status_4g.setText(info.getHardwareStatus4GText());
            tv_data_sim.setText(info.getDataSimText());
            tv_sim_card_status.setText(info.getSimCardStatusText());
            tv_wifi_signal_strength.setText(info.getWifiSignalStrengthText());
            tv_wifi_connection_status.setText(info.getWifiConnectionStatusText());
            tv_wifi_network.setText(info.getWifiNetworkText());
            tv_wifi_hardware_status.setText(info.getWifiHardwareStatusText());
            tv_lan_status.setText(info.getLanStatusText());
            tv_lan_network.setText(info.getLanNetworkText());
        }

    }
}
