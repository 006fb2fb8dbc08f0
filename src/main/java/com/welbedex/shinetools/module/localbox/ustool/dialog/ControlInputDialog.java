/*
 * Collects one integer for a control parameter, checks it against the parameter's range and, for
 * two register addresses, against values held by other entries in the list, then turns it into
 * bytes through controlParam.getFunSet and ModbusUtil.sendMsg and sends them on the shared
 * LocalManager client under a fixed id. The reply comes back to responseListener, which is
 * registered in onCreateView and removed in onDestroyView. On success it tells
 * OnInputValueListener whether MaxUtil found the receiver full, passes the entered text, and
 * closes the dialog. On a closed channel it offers to reconnect.
 */
package com.welbedex.shinetools.module.localbox.ustool.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.ustool.bean.ControlParam;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ControlInputDialog extends DialogFragment {
    /**
     * Request id sent with each write; both responseListener callbacks compare it so that replies
     * carrying other ids on the shared client are ignored here.
     */
    private static final String DIALOG_CONTROL_INPUT_SEND_ID = "dialog_control_input_send_id";
    private TextView tv_title;
    private TextView tv_range;
    private TextView tv_unit;
    private EditText et_input;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private ControlParam controlParam;
    private OnInputValueListener onInputValueListener;
    /**
     * Sibling parameters from the calling screen; setValue reads entries at index 1 and 2 by
     * position, so the order of this list decides which values the cross-field checks use.
     */
    List<ControlParam> controlParamList = new ArrayList<>();
    /**
     * Register address whose value must stay strictly below the value held by list entry 1;
     * setValue compares it with getRegisterAddress.
     */
    int REGISTER_ADDRESS_FAIL_SAFE_CURRENT = 3274;


    /**
     * Read when confirm is pressed and again in onSuccess, so the text reported to the listener is
     * whatever the field holds when the reply arrives.
     */
    private String getText() {
        return et_input.getText().toString().trim();
    }

    /**
     * Reconnects the shared client after a closed channel, keeping the loading dialog up from
     * start until success or failure; the value is not resent, so the user has to confirm again.
     */
    private void connect() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(requireContext());
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    public interface OnInputValueListener {
        /**
         * isReceiverFull is MaxUtil.checkReceiverFull applied to the reply bytes; inputText is the
         * trimmed field text.
         */
        void onInput(boolean isReceiverFull, String inputText);
    }

    /**
     * controlParam and the list are set only here, and initView reads controlParam, so the dialog
     * must be opened through this method; one the system recreates without them is closed in
     * onCreate.
     */
    public static ControlInputDialog show(FragmentManager manager, ControlParam controlParam, List<ControlParam> controlParams, OnInputValueListener onInputValueListener) {
        ControlInputDialog dialog = new ControlInputDialog();
        dialog.controlParam = controlParam;
        dialog.onInputValueListener = onInputValueListener;
        dialog.controlParamList = controlParams;
        dialog.show(manager, ControlInputDialog.class.getName());
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (controlParam == null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The transparent window background lets the layout's own background show; the width is
        // 80% of the screen, for example 1080 px gives 864 px, with height wrapping the content.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        requireDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout params are not applied; the window size
        // is set in onStart instead.
        View view = inflater.inflate(R.layout.dialog_control_input, null, false);


        initView(view);

        // The listener lives as long as the view; a reply that arrives after onDestroyView is not
        // handled, and the loading dialog it would have closed stays open.
        LocalManager.getClient().addResponseListener(responseListener);

        return view;
    }


    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_range = view.findViewById(R.id.tv_range);
        tv_unit = view.findViewById(R.id.tv_unit);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        et_input = view.findViewById(R.id.et_input);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden first so it does not cover the toast or the loading
                // dialog that may follow.
                CommenUtils.hideKeyboard(et_input);

                String text = getText();
                if (TextUtils.isEmpty(text)) {
                    MyToastUtils.toast(R.string.android_key1945);
                } else {

                    setValue(text);
                }
            }
        });

        // controlParam must be non-null from here on; onCreate dismisses a dialog without it.
        tv_title.setText(controlParam.getName());

        ControlParam.InputBean inputBean = controlParam.getInputBean();

        tv_range.setText(getRangeTip(inputBean));

        tv_unit.setText(inputBean.getUnit());

        // Pre-fills the current value and puts the cursor after it, so the user edits from the
        // end.
        if (controlParam.getInputBean().getValue() != null) {
            et_input.setText(controlParam.getInputBean().getValue());
            et_input.setSelection(et_input.getText().length());
        }
        // Type 0 is the only input type setValue sends, and it restricts the keyboard to digits.
        if (inputBean.getInputType() == 0) {
            et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * Builds "label:(range)" from the localized label and the bean's range text; the same string
     * is used as the on-screen hint and as the error toast.
     */
    private String getRangeTip(ControlParam.InputBean inputBean) {
        return String.format("%s:(%s)", getString(R.string.android_key3048), inputBean.getRangeText());
    }

    private void setValue(String value) {
        ControlParam.InputBean inputBean = controlParam.getInputBean();
        if (inputBean.getInputType() == 0) {
            Integer integerValue;
            try {
                // Text that is not an int, such as "abc" or "99999999999", shows the range tip and
                // sends nothing.
                integerValue = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                MyToastUtils.toast(getRangeTip(inputBean));
                return;
            }
            // Both bounds are inclusive: with min 0 and max 100, 0 and 100 pass and 101 is
            // rejected.
            if (inputBean.getRangeMin() > integerValue || integerValue > inputBean.getRangeMax()) {
                MyToastUtils.toast(getRangeTip(inputBean));
                return;
            }

            // Register 3273 must stay above the value of the third parameter in the list
            if (controlParam.getRegisterAddress() == 3273 && controlParamList.size() > 2) {
                String busbarVoltage = controlParamList.get(2).getInputBean().getValue();
                // The check is skipped while either value is empty; for example, with 400 stored
                // in entry 2, an input of 400 is rejected and 401 passes.
                if (!TextUtils.isEmpty(busbarVoltage) && !TextUtils.isEmpty(value)) {
                    int busbarVal = Integer.valueOf(busbarVoltage);
                    int voltVal = Integer.valueOf(value);
                    if (voltVal <= busbarVal) {
                        MyToastUtils.toast(R.string.busbar_protection_tips);
                        return;
                    }
                }
            }
            // Mirror rule: the input must be strictly below entry 1's stored value; with 50
            // stored, 50 is rejected and 49 passes.
            if (controlParam.getRegisterAddress() == REGISTER_ADDRESS_FAIL_SAFE_CURRENT && controlParamList.size() > 1) {
                String outputVoltage = controlParamList.get(1).getInputBean().getValue();
                if (!TextUtils.isEmpty(outputVoltage) && !TextUtils.isEmpty(value)) {
                    int busbarVal = Integer.valueOf(outputVoltage);
                    int voltVal = Integer.valueOf(value);
                    if (voltVal >= busbarVal) {
                        MyToastUtils.toast(R.string.busbar_protection_tips);
                        return;
                    }
                }
            }

            // getFunSet maps the value to three ints that go to sendMsg in order; the loading
            // dialog stays up until responseListener closes it.
            int[] funSet = controlParam.getFunSet(integerValue);
            byte[] sendBytes = ModbusUtil.sendMsg(funSet[0], funSet[1], funSet[2]);

            DialogUtils.getInstance().showLoadingDialog(requireContext());
            // Asynchronous: the dialog stays open until a matching onSuccess or onFail arrives.
            LocalManager.getClient().sendBytesMsg(DIALOG_CONTROL_INPUT_SEND_ID, sendBytes);
        }
    }

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String id, byte[] responseByte) {
            if (DIALOG_CONTROL_INPUT_SEND_ID.equals(id)) {
                DialogUtils.getInstance().closeLoadingDialog();
                // The listener is told before the dialog closes, so the caller can react while
                // this dialog still exists.
                boolean isReceiverFull = MaxUtil.checkReceiverFull(responseByte);
                if (onInputValueListener != null) {
                    onInputValueListener.onInput(isReceiverFull, getText());
                }
                dismiss();
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String id) {
            if (DIALOG_CONTROL_INPUT_SEND_ID.equals(id)) {
                DialogUtils.getInstance().closeLoadingDialog();
                // Other error codes only close the loading dialog, so the dialog stays open and
                // the user can confirm again.
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    MyControl.showTcpDisConnect(requireActivity(), getString(R.string.disconnet_retry), () -> {
                        connect();
                    });
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LocalManager.getClient().removeResponseListener(responseListener);
    }
}
