/*
 * Reads three busbar protection registers from the device over the shared LocalManager link and
 * lets the user change them. Reads run as a chain: getData sends the request for the row at
 * readPosition, and the reply or a read timeout reaches next through responseListener. next stores
 * the value and calls getData for the following row, and once the index passes the last row the
 * loading dialog closes and the list redraws once. The switch row is written here under the set
 * id, while input rows are written by ControlInputDialog, which reports back through its own
 * callback.
 */
package com.welbedex.shinetools.addstation.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.ustool.adapter.ControlParamListAdapter;
import com.welbedex.shinetools.module.localbox.ustool.bean.ControlParam;
import com.welbedex.shinetools.module.localbox.ustool.dialog.ControlInputDialog;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 6 of the station wizard: the settings made on site before the installation check. Its rows
 * are the busbar (distribution panel) protection rows that page 7 (StationInfoFragment) shows from
 * 3272..3274, read one at a time and written as their settings screen in the build,
 * ustool.USBusbarProtectionActivity, does. Each time the page comes to the front it reads them;
 * the wizard's read button calls readAgain().
 */
public class StationParamSettingFragment extends Fragment {
    /**
     * Every reply on the shared client reaches this listener, so these ids are how it tells its
     * own read and write replies from other traffic.
     */
    private static final String STATION_PARAM_READ_SEND_ID = "station_param_read_send_id";
    private static final String STATION_PARAM_SET_SEND_ID = "station_param_set_send_id";
    /**
     * The three registers behind the rows. The protection switch is found by its address, not by
     * its position.
     */
    private static final int REGISTER_ADDRESS_PROTECTION_ENABLE = 3272;
    private static final int REGISTER_ADDRESS_MAXIMUM_ALLOWED_CURRENT = 3273;
    private static final int REGISTER_ADDRESS_FAIL_SAFE_CURRENT = 3274;

    private final List<ControlParam> controlParamList = new ArrayList<>();
    private ControlParamListAdapter controlParamListAdapter;
    /**
     * Index of the row whose read reply is awaited; it equals the row count once the chain has
     * ended.
     */
    private int readPosition;

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] bytes) {
            if (STATION_PARAM_READ_SEND_ID.equals(sendId)) {
                next(bytes);
            } else if (STATION_PARAM_SET_SEND_ID.equals(sendId)) {
                DialogUtils.getInstance().closeLoadingDialog();
                // MaxUtil.checkReceiverFull decides whether the device accepted the write. On
                // refusal, the switch state flipped in onSwitchClick is flipped back.
                boolean setSuccess = MaxUtil.checkReceiverFull(bytes);
                MyToastUtils.toast(setSuccess ? R.string.all_success : R.string.all_failed);
                if (!setSuccess) revertSwitch();
            }
        }

        @Override
        public void onFail(ErrorCode code, String sendId) {
            // A read timeout does not stop the chain: next gets null and reading moves on to the
            // following row.
            if (STATION_PARAM_READ_SEND_ID.equals(sendId) && code == ErrorCode.RESPONSE_TIMEOUT) {
                next(null);
            } else if (STATION_PARAM_READ_SEND_ID.equals(sendId) || STATION_PARAM_SET_SEND_ID.equals(sendId)) {
                DialogUtils.getInstance().closeLoadingDialog();
                if (STATION_PARAM_SET_SEND_ID.equals(sendId)) {
                    MyToastUtils.toast(R.string.all_failed);
                    revertSwitch();
                }
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_station_param_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For users of type 1 every row is read-only, so taps and switch changes are ignored.
        boolean readOnly = ShineToosApplication.getContext().getUser_type() == 1;
        controlParamList.clear();
        controlParamList.add(ControlParam.newInstanceForSwitchType(3, REGISTER_ADDRESS_PROTECTION_ENABLE, getString(R.string.protection_enable), getString(R.string.android_key1675), getString(R.string.disable), readOnly));
        controlParamList.add(ControlParam.newInstanceForInputType(3, REGISTER_ADDRESS_MAXIMUM_ALLOWED_CURRENT, getString(R.string.maximum_allowed_current_at_busbar), "A", 0, 500, 0, readOnly));
        controlParamList.add(ControlParam.newInstanceForInputType(3, REGISTER_ADDRESS_FAIL_SAFE_CURRENT, getString(R.string.fail_safe_current), "A", 0, 500, 0, readOnly));
        RecyclerView list = view.findViewById(R.id.rv_list);
        controlParamListAdapter = ControlParamListAdapter.newInstance(controlParamList);
        list.setAdapter(controlParamListAdapter);
        controlParamListAdapter.setOnItemClickListener(new ControlParamListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ControlParam controlParam = controlParamList.get(position);
                // The switch row changes only through onSwitchClick, so a tap on its body opens no
                // input dialog.
                if (controlParam.isOnlyRead() || controlParam.getRegisterAddress() == REGISTER_ADDRESS_PROTECTION_ENABLE) {
                    return;
                }
                // The dialog sends the write itself. On success only the local value and the list
                // are updated, with no re-read from the device.
                ControlInputDialog.show(getChildFragmentManager(), controlParam, controlParamList, (sendSuccess, value) -> {
                    if (sendSuccess) {
                        MyToastUtils.toast(R.string.android_key537);
                        controlParam.getInputBean().setValue(value);
                        controlParamListAdapter.notifyDataSetChanged();
                    } else {
                        MyToastUtils.toast(R.string.setup_failed_please_upgrade_firmware);
                    }
                });
            }

            @Override
            public void onSwitchClick(boolean isOpen, int position) {
                ControlParam controlParam = controlParamList.get(position);
                if (controlParam.isOnlyRead()) {
                    return;
                }
                // getFunSet takes 1 for on and 0 for off and returns the three values that
                // ModbusUtil.sendMsg needs.
                int[] funSet = controlParam.getFunSet(isOpen ? 1 : 0);
                DialogUtils.getInstance().showLoadingDialog(requireContext());
                LocalManager.getClient().sendBytesMsg(STATION_PARAM_SET_SEND_ID, ModbusUtil.sendMsg(funSet[0], funSet[1], funSet[2]));
                // The stored state is flipped before the reply arrives. revertSwitch flips it
                // again if the write fails or is refused.
                controlParam.getSwitchBean().setOpen(!controlParam.getSwitchBean().isOpen());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the fragment is resumed, so replies that come
        // while it is paused are not seen. Each resume starts a fresh read from row 0.
        LocalManager.getClient().addResponseListener(responseListener);
        readAgain();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalManager.getClient().removeResponseListener(responseListener);
    }

    /** Reads the rows again from the first, connecting first when the link is down. */
    protected void readAgain() {
        // When the link is already up, reading starts at once and getData(0) shows the loading
        // dialog itself.
        if (LocalManager.getClient().isConnected()) {
            getData(0);
            return;
        }
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            protected void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(requireContext());
            }

            @Override
            protected void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                getData(0);
            }

            @Override
            protected void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /** Puts the protection switch back to the setting it had before a write the device did not accept. */
    private void revertSwitch() {
        // This flips the state rather than setting it, so it undoes exactly one earlier flip from
        // onSwitchClick.
        for (ControlParam controlParam : controlParamList) {
            if (controlParam.getRegisterAddress() == REGISTER_ADDRESS_PROTECTION_ENABLE) {
                controlParam.getSwitchBean().setOpen(!controlParam.getSwitchBean().isOpen());
            }
        }
        controlParamListAdapter.notifyDataSetChanged();
    }

    /** Stores the reply for the row at readPosition (1 turns the switch on), then reads the next row. */
    private void next(byte[] bytes) {
        // The guard skips a reply that fails the Modbus check, and also one that arrives after the
        // chain ended, when readPosition equals the row count. The chain advances in either case.
        if (ModbusUtil.checkModbus(bytes) && readPosition < controlParamList.size()) {
            int value = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(bytes));
            ControlParam controlParam = controlParamList.get(readPosition);
            if (controlParam.getRegisterAddress() == REGISTER_ADDRESS_PROTECTION_ENABLE) {
                // A register value of 1 shows the switch on and 0 shows it off. An input row shows
                // the number as text, so 120 becomes "120" amps.
                controlParam.getSwitchBean().setOpen(value == 1);
            } else {
                controlParam.getInputBean().setValue(String.valueOf(value));
            }
        }
        getData(++readPosition);
    }

    private void getData(int position) {
        readPosition = position;
        // With three rows, position 3 ends the chain: the loading dialog opened at position 0
        // closes and the adapter redraws all rows at once.
        if (position > controlParamList.size() - 1) {
            DialogUtils.getInstance().closeLoadingDialog();
            controlParamListAdapter.notifyDataSetChanged();
            return;
        }
        int[] funs = controlParamList.get(position).getFuns();
        // Only the first request of a chain opens the loading dialog, so it stays up across all
        // three reads.
        if (position == 0) {
            DialogUtils.getInstance().showLoadingDialog(requireContext());
        }
        LocalManager.getClient().sendBytesMsg(STATION_PARAM_READ_SEND_ID, ModbusUtil.sendMsg(funs[0], funs[1], funs[2]));
    }
}
