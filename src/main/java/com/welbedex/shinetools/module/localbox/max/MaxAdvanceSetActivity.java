/*
 * A tap on start checks the fields, stores the request in pending and opens a fresh connection.
 * connectSuccess sends pending. The first byte reply is shown, clears pending and closes the link,
 * so each request uses a connection of its own. pending is the only state shared between the tap
 * and the socket callbacks.
 */
package com.welbedex.shinetools.module.localbox.max;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

/**
 * Advanced settings: one Modbus request typed by the installer (function 3 or 4 reads "count"
 * registers from the register, function 6 writes "value" to it), sent over the device link; what
 * is sent and what comes back are listed, a read's reply as its register values. The views are
 * those of the advanced page's binding left in the tree (OnlyUSAdvanceSetActivity_ViewBinding:
 * function, register, length/data, start, clear, the sent and received lists).
 */
public class MaxAdvanceSetActivity extends BaseActivity {
    private EditText etCommand;
    private EditText etRegisterAddress;
    private EditText etLengthData;
    private TextView tvSend;
    private TextView tvReceiver;
    private SocketManager manager;
    /**
     * The request waiting for the link: {function, first register, last register} for a read or
     * {6, register, value} for a write. It is null once a reply is shown, so a connection made
     * without a tap sends nothing.
     */
    private int[] pending;

    @Override
    protected int getContentView() {
        return R.layout.activity_max_advance_set;
    }

    @Override
    protected void initViews() {
        initToobar(findViewById(R.id.toolbar));
        AppCompatTextView tvTitle = findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.m286高级设置) : title);
        etCommand = findViewById(R.id.etCommand);
        etRegisterAddress = findViewById(R.id.etRegisterAddress);
        etLengthData = findViewById(R.id.etLengthData);
        tvSend = findViewById(R.id.tvSend);
        tvReceiver = findViewById(R.id.tvReceiver);
        findViewById(R.id.btnStart).setOnClickListener(v -> start());
        findViewById(R.id.tvClear).setOnClickListener(v -> {
            tvSend.setText("");
            tvReceiver.setText("");
        });
    }

    @Override
    protected void initData() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
    }

    /** Checks the three fields, then connects; the request goes out once the link is up. */
    private void start() {
        int fun;
        int register;
        int lengthOrValue;
        try {
            // An empty or non-numeric field throws NumberFormatException and shows the blank-field
            // toast.
            fun = Integer.parseInt(etCommand.getText().toString().trim());
            register = Integer.parseInt(etRegisterAddress.getText().toString().trim());
            lengthOrValue = Integer.parseInt(etLengthData.getText().toString().trim());
        } catch (NumberFormatException e) {
            toast(R.string.all_blank);
            return;
        }
        boolean read = fun == 3 || fun == 4;
        // Only functions 3, 4 and 6 pass. Register and value must each fit an unsigned 16-bit
        // word, and a read may ask for 1 to 125 registers.
        if ((!read && fun != 6) || register < 0 || register > 0xFFFF || lengthOrValue < 0 || lengthOrValue > 0xFFFF
                || (read && (lengthOrValue < 1 || lengthOrValue > 125))) {
            toast(R.string.m620超出设置范围);
            return;
        }
        // A read's count becomes its last register: function 3, register 100, count 10 gives {3,
        // 100, 109}.
        pending = read ? new int[]{fun, register, register + lengthOrValue - 1} : new int[]{fun, register, lengthOrValue};
        // Any open link is closed first, so this request goes out on the success callback of a new
        // connection posted 100 ms later.
        manager.disConnectSocket();
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    private final ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            if (pending != null) {
                manager.sendMsg(pending);
            }
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(MaxAdvanceSetActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            toast(R.string.android_key3129);
        }

        @Override
        public void sendMessage(String msg) {
            tvSend.append(msg + "\n");
        }

        @Override
        public void receiveMessage(String msg) {
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            String shown = SocketClientUtil.bytesToHexString(bytes);
            // Only a valid reply to a read is decoded. A write's echo, an invalid reply, or a
            // reply that comes with no pending request is shown as hex.
            if (ModbusUtil.checkModbus(bytes) && pending != null && pending[0] != 6) {
                byte[] values = RegisterParseUtil.removePro17(bytes);
                StringBuilder sb = new StringBuilder();
                // Each register is two bytes, high byte first, read unsigned: bytes 0x01 0x2C give
                // 300. A trailing odd byte is skipped.
                for (int i = 0; i + 1 < values.length; i += 2) {
                    sb.append(sb.length() == 0 ? "" : " ").append((values[i] & 0xFF) << 8 | values[i + 1] & 0xFF);
                }
                shown = sb.toString();
            }
            tvReceiver.append(shown + "\n");
            // Clearing pending and closing the link ends the request; the next tap reconnects.
            pending = null;
            manager.disConnectSocket();
        }

        @Override
        public void socketClose() {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.disConnectSocket();
    }
}
