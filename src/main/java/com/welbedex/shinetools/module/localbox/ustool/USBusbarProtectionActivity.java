/*
 * Shows and edits three busbar protection settings of a locally connected device over Modbus: an
 * enable switch and two current values in amps, each tied to one register. Reads run one register
 * at a time. getData sends a request tagged with the read send id, the shared response listener
 * passes the reply to next, and next stores the value and calls getData for the following position
 * until the list ends and the adapter redraws. A switch change is sent with the set send id, and
 * the stored switch state is toggled as it is sent. revertSwitch toggles it back if the write
 * fails or times out. The listener is added in initData and removed, with the connection closed,
 * in onDestroy.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.base2.Base2Activity;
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
import com.welbedex.shinetools.utils.AppSystemUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 配电盘保护设置
 */
public class USBusbarProtectionActivity extends Base2Activity {

    /**
     * next and the click handlers switch on these addresses, so they must match the addresses
     * given to the ControlParam entries in initData.
     */
    public static final int REGISTER_ADDRESS_PROTECTION_ENABLE = 3272;
    public static final int REGISTER_ADDRESS_MAXIMUM_ALLOWED_CURRENT = 3273;
    public static final int REGISTER_ADDRESS_FAIL_SAFE_CURRENT = 3274;

    private RecyclerView rv_list;
    private List<ControlParam> controlParamList = new ArrayList<>();
    private ControlParamListAdapter controlParamListAdapter;
    /**
     * Every request is tagged with one of these ids so replies from the shared client can be
     * routed; replies carrying any other id are ignored.
     */
    private static final String US_BUSBAR_PROTECTION_READ_SEND_ID = "us_busbar_protection_read_send_id";
    private static final String US_BUSBAR_PROTECTION_SET_SEND_ID = "us_busbar_protection_set_send_id";

    /**
     * readPosition is the list index of the register currently being read, advanced by next;
     * setPosition is the index of the switch whose write is in flight, used by revertSwitch.
     */
    private int readPosition;
    private int setPosition;

    public static void start(Context context) {
        Intent starter = new Intent(context, USBusbarProtectionActivity.class);
        context.startActivity(starter);
    }


    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] bytes) {
            // Only this screen's ids are handled, because the listener sits on the shared client
            // and may see replies to requests from other screens.
            if (US_BUSBAR_PROTECTION_READ_SEND_ID.equals(sendId) || US_BUSBAR_PROTECTION_SET_SEND_ID.equals(sendId)) {
                if (US_BUSBAR_PROTECTION_READ_SEND_ID.equals(sendId)) {
                    next(bytes);
                } else if (US_BUSBAR_PROTECTION_SET_SEND_ID.equals(sendId)) {
                    DialogUtils.getInstance().closeLoadingDialog();
                    // A write counts as successful only when the reply passes checkReceiverFull;
                    // otherwise the stored switch state is toggled back.
                    if (MaxUtil.checkReceiverFull(bytes)) {
                        MyToastUtils.toast(R.string.all_success);
                    } else {
                        MyToastUtils.toast(R.string.all_failed);
                        revertSwitch();
                    }
                }
            }
        }

        @Override
        public void onFail(ErrorCode code, String sendId) {
            if (US_BUSBAR_PROTECTION_READ_SEND_ID.equals(sendId) || US_BUSBAR_PROTECTION_SET_SEND_ID.equals(sendId)) {
                // A closed channel closes the dialog and offers a reconnect, which restarts
                // reading from position 0. A write timeout reports failure and reverts the switch.
                // A read timeout calls next with null instead of stopping, so next's final getData
                // call continues the sequence.
                if (code == ErrorCode.CHANNEL_CLOSED) {
                    DialogUtils.getInstance().closeLoadingDialog();
                    MyControl.showTcpDisConnect(USBusbarProtectionActivity.this, getString(R.string.disconnet_retry), () -> connect());
                } else if (code == ErrorCode.RESPONSE_TIMEOUT) {
                    //不是读取时，提示失败
                    if (US_BUSBAR_PROTECTION_SET_SEND_ID.equals(sendId)) {
                        MyToastUtils.toast(R.string.all_failed);
                        DialogUtils.getInstance().closeLoadingDialog();
                        revertSwitch();
                    } else if (US_BUSBAR_PROTECTION_READ_SEND_ID.equals(sendId)) {
                        //继续读取下一位
                        next(null);
                    }
                } else if (code == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {
                    // After repeated timeouts only the dialog is closed and no further read is
                    // sent, so the sequence stops at readPosition.
                    DialogUtils.getInstance().closeLoadingDialog();
                }
            }
        }
    };

    private void next(byte[] bytes) {
        // Only a reply that passes checkModbus updates a value; the final getData call then
        // requests the next position, so one bad reply does not hold up the remaining reads.
        if (ModbusUtil.checkModbus(bytes)) {
            //移除协议，读取值
            byte[] src = RegisterParseUtil.removePro17(bytes);
            // For the enable register, a value of 1 means on and any other value means off. For
            // the two current registers the number is stored as text, so 250 becomes "250".
            int value = MaxWifiParseUtil.obtainValueOne(src);
            // The bounds check guards against a reply that arrives after readPosition has passed
            // the end of the list.
            if (null != controlParamList && readPosition < controlParamList.size()) {
                ControlParam controlParam = controlParamList.get(readPosition);
                switch (controlParam.getRegisterAddress()) {
                    case REGISTER_ADDRESS_PROTECTION_ENABLE:
                        controlParam.getSwitchBean().setOpen(value == 1);
                        break;
                    case REGISTER_ADDRESS_MAXIMUM_ALLOWED_CURRENT:
                    case REGISTER_ADDRESS_FAIL_SAFE_CURRENT:
                        controlParam.getInputBean().setValue(String.valueOf(value));
                        break;
                }
            }
        }
        // The pre-increment stores the new index in readPosition and also passes it on; getData
        // then sets readPosition to that same value again.
        getData(++readPosition);
    }

    /**
     * Restores the switch at setPosition to its state before the rejected write.
     */
    private void revertSwitch() {
        // Depends on setPosition still naming the switch from the last write; a second toggle sent
        // before the first reply arrives overwrites it.
        ControlParam controlParam = controlParamList.get(setPosition);
        controlParam.getSwitchBean().setOpen(!controlParam.getSwitchBean().isOpen());
        controlParamListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_us_busbar_protection;
    }

    @Override
    protected void initData() {
        // When the user type is 1, every entry is marked read-only, and both click handlers return
        // early for such entries.
        boolean readOnly = ShineToosApplication.getContext().getUser_type() == 1;
        // The list order fixes the read order and the indexes that readPosition and setPosition
        // refer to: the switch at 0, then the two current values.
        controlParamList.add(ControlParam.newInstanceForSwitchType(3, REGISTER_ADDRESS_PROTECTION_ENABLE, getString(R.string.protection_enable), getString(R.string.android_key1675), getString(R.string.disable), readOnly));
        controlParamList.add(ControlParam.newInstanceForInputType(3, REGISTER_ADDRESS_MAXIMUM_ALLOWED_CURRENT, getString(R.string.maximum_allowed_current_at_busbar), "A", 0, 500, 0, readOnly));
        controlParamList.add(ControlParam.newInstanceForInputType(3, REGISTER_ADDRESS_FAIL_SAFE_CURRENT, getString(R.string.fail_safe_current), "A", 0, 500, 0, readOnly));

        // If the client is already connected, reading starts at once; otherwise connect starts it
        // from onConnectSuccess.
        if (LocalManager.getClient().isConnected()) {
            getData(0);
        } else {
            connect();
        }
        LocalManager.getClient().addResponseListener(responseListener);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.busbar_protection));
        setRightText(getString(R.string.android_key816));
        rv_list = findViewById(R.id.rv_list);
        // The adapter uses controlParamList itself, so changes that next and the click handlers
        // make to its entries appear after notifyDataSetChanged.
        controlParamListAdapter = ControlParamListAdapter.newInstance(controlParamList);
        rv_list.setAdapter(controlParamListAdapter);
        controlParamListAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 绑定控件点击事件
     */
    private final ControlParamListAdapter.OnItemClickListener onItemClickListener = new ControlParamListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            ControlParam controlParam = controlParamList.get(position);
            if (controlParam.isOnlyRead()) {
                return;
            }
            int registerAddress = controlParam.getRegisterAddress();
            switch (registerAddress) {
                // Only the two current registers open an input dialog; switch rows fall through
                // here because their changes arrive through onSwitchClick.
                case REGISTER_ADDRESS_MAXIMUM_ALLOWED_CURRENT:
                case REGISTER_ADDRESS_FAIL_SAFE_CURRENT:
                    ControlInputDialog.show(getSupportFragmentManager(), controlParam, controlParamList, new ControlInputDialog.OnInputValueListener() {
                        @Override
                        public void onInput(boolean sendSuccess, String value) {
                            // The dialog performs the write and reports the outcome; the shown
                            // value is updated only on success.
                            if (sendSuccess) {
                                MyToastUtils.toast(R.string.android_key537);
                                controlParam.getInputBean().setValue(value);
                                controlParamListAdapter.notifyDataSetChanged();
                            } else {
                                MyToastUtils.toast(R.string.setup_failed_please_upgrade_firmware);
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        public void onSwitchClick(boolean isOpen, int position) {
            ControlParam controlParam = controlParamList.get(position);
            if (controlParam.isOnlyRead()) {
                return;
            }
            // getFunSet receives the new value, 1 for on and 0 for off, and its three ints are
            // passed to ModbusUtil.sendMsg to build the request bytes.
            int[] funSet = controlParam.getFunSet(isOpen ? 1 : 0);
            byte[] sendMsg = ModbusUtil.sendMsg(funSet[0], funSet[1], funSet[2]);
            DialogUtils.getInstance().showLoadingDialog(USBusbarProtectionActivity.this);
            LocalManager.getClient().sendBytesMsg(US_BUSBAR_PROTECTION_SET_SEND_ID, sendMsg);
            // setPosition is recorded so the reply handler knows which switch to toggle back on
            // failure.
            setPosition = position;
            controlParam.getSwitchBean().setOpen(!controlParam.getSwitchBean().isOpen());
        }
    };

    @Override
    protected void onRightClick(View v) {
        // 防止快速点击
        if (AppSystemUtils.isFastClick()) {
            return;
        }
        // A refresh restarts the read sequence from the first register; isFastClick drops rapid
        // repeated taps.
        getData(0);
    }

    /**
     * 初始化连接
     */
    private void connect() {
        // The loading dialog shows while connecting. On success a full read starts from position
        // 0; on failure the dialog just closes.
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USBusbarProtectionActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                getData(0);
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    private void getData(int position) {
        // Past the last index the sequence is done: the dialog closes and the adapter redraws
        // every value read. With the three entries here, position 3 ends it.
        if (position > controlParamList.size() - 1) {
            DialogUtils.getInstance().closeLoadingDialog();
            controlParamListAdapter.notifyDataSetChanged();
            return;
        }
        ControlParam controlParam = controlParamList.get(position);
        int[] funs = controlParam.getFuns();
        readPosition = position;
        // An entry with no read function is skipped by recursing to the next index without sending
        // anything.
        if (null == funs) {
            getData(++readPosition);
        } else {
            byte[] sendMsg = ModbusUtil.sendMsg(funs[0], funs[1], funs[2]);
            // The loading dialog is shown only for the first request and stays open across the
            // chain until the end branch above or a failure closes it.
            if (position == 0) {
                DialogUtils.getInstance().showLoadingDialog(USBusbarProtectionActivity.this);
            }
            LocalManager.getClient().sendBytesMsg(US_BUSBAR_PROTECTION_READ_SEND_ID, sendMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops replies from reaching this destroyed screen, and close ends
        // the local connection.
        LocalManager.getClient().removeResponseListener(responseListener);
        LocalManager.getClient().close();
    }
}
