/*
 * Runs a firmware upgrade over the shared local socket client. For each file it sends a 0x18
 * command that names the file type. It then streams the file's 1024-byte packets in 0x26 frames
 * and, except in LOCAL_WIFI mode, polls a 0x19 progress query until the device reports 100 before
 * moving to the next file. One ResponseListener keeps only replies carrying this instance's tag
 * and hands them to parserData, which chooses the next step; `step` records the phase so a
 * reconnect can resume it. update() starts the upgrade and registers the listener, and close()
 * unregisters it and cancels pending posts.
 */
package com.welbedex.shinetools.module.localbox.ustool.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.constant.GlobalConstant;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.module.inverterUpdata.DeviceUpdateErrorParseMsg;
import com.welbedex.shinetools.module.inverterUpdata.ISendInterface;
import com.welbedex.shinetools.module.inverterUpdata.IUpdataListeners;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.ModBusFunUtils18;
import com.welbedex.shinetools.utils.ModBusFunUtils19;
import com.welbedex.shinetools.utils.ModBusFunUtils26;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.welbedex.shinetools.utils.datalogupdata.UpdateDatalogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class USFileSendToDataLoger03 implements ISendInterface {
    /**
     * Passed to updataFail in place of the message when the failure came from a closed channel or
     * a failed connect, so the listener can tell connection loss from device errors.
     */
    public static final String KEY_CONNECT_EXCEPTION = "KEY_CONNECT_EXCEPTION_1";
    private List<File> updataFile;
    private Context context;
    /**
     * Holds one packet list per entry of updataFile, at the same index; an unreadable file gets an
     * empty list.
     */
    private List<List<ByteBuffer>> fileData = new ArrayList<>();
    /**
     * A copy of the packet list for the file at fileIndex, rebuilt by sendComend for each file.
     */
    private List<ByteBuffer> curBuffer = new ArrayList<>();
    /**
     * 标志  0 未开始  1 已发送升级指令  2 下发文件数据  3 查询升级进度
     */
    private int step = 0;
    /**
     * Made unique per instance in the constructor, so replies to other users of the shared client
     * are ignored.
     */
    private String DATA_LOGER_03;
    /**
     * Index of the file being sent, restored from preferences when GlobalConstant.updataFalse
     * marks an earlier failure.
     */
    private int fileIndex = 0;
    /**
     * Index in curBuffer of the next packet to send.
     */
    private int currNum = 0;
    /**
     * Counts progress queries since the last valid progress value; once it exceeds 10, a malformed
     * or error-valued reply fails the upgrade instead of being retried.
     */
    private int step_send_num = 0;
    /**
     * Counts error acks to packet sends and is reset by a good ack or by a failure; because the
     * test is errornum > 3, the fourth error in a row fails the upgrade.
     */
    private int errornum = 0;
    /**
     * Set once the type command has gone out; channel closure and repeated timeouts are reported
     * as failures only while this is true.
     */
    private boolean isUpdating = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpgradeType upgradeType;

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String dataTag, byte[] data) {
            if (DATA_LOGER_03.equals(dataTag)) {
                try {
                    boolean checkSuccess = DatalogApUtil.checkData(data);
                    if (checkSuccess) {
                        // The function code is read at byte offset 7 of the raw frame, before
                        // removePro strips the protocol wrapper.
                        byte funcode = data[7];
                        byte[] desBytes = DataLogApDataParseUtil.removePro(data);
                        if (desBytes == null) {
                            MyToastUtils.toast(R.string.android_key7);
                            return;
                        }
                        byte[] rs = DataLogApDataParseUtil.getDesBytes(desBytes);
                        parserData(funcode, rs);
                    } else {
                        LocalManager.log("数据格式不正确");
                        // While polling, a malformed reply is retried every 5 s until
                        // step_send_num passes 10 (the 11th query). In any other phase it fails at
                        // once.
                        if (step == 3) {
                            if (step_send_num > 10) {
                                updataError("", context.getString(R.string.data_validation));
                            } else {
                                handler.postDelayed(() -> checkProgress(), 5000);
                            }
                        } else {
                            updataError("", context.getString(R.string.data_validation));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LocalManager.log("升级响应解析异常" + e.toString());
                }

            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String dataTag) {
            if (DATA_LOGER_03.equals(dataTag)) {
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    if (isUpdating) {
                        String err = ShineToosApplication.getContext().getString(R.string.android_key2975);
                        updataError(true, "", err);
                    }

                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT) {
                    // A single timeout closes the socket and reconnects; onConnectSuccess then
                    // resumes from the current step.
                    LocalManager.getClient().close();
                    connect();
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {
                    if (isUpdating) {
                        String err = ShineToosApplication.getContext().getString(R.string.android_key2975);
                        updataError("", err);
                    }
                }
            }
        }
    };

    private IUpdataListeners updataListeners;

    public enum UpgradeType {
        LOCAL_WIFI,
        INVERTER_OR_BATTERY
    }

    public USFileSendToDataLoger03(Context context, UpgradeType upgradeType, List<File> updataFile, IUpdataListeners updataListeners) {
        this.context = context;
        this.updataFile = updataFile;
        this.updataListeners = updataListeners;
        this.upgradeType = upgradeType;
        // Resume from the file that failed last time instead of the first file.
        if (GlobalConstant.updataFalse) {
            fileIndex = SharedPreferencesUnit.getInstance(context).getInt("key_updata_file_index");
        }
        // Each file is split into 1024-byte packets. A file that throws IOException adds an empty
        // entry to fileData, so indices stay aligned with updataFile.
        for (int i = 0; i < updataFile.size(); i++) {
            try {
                List<ByteBuffer> list = UpdateDatalogUtils.getFileByte1024(updataFile.get(i).getAbsolutePath());
                fileData.add(list);
                LocalManager.log("升级文件名称=" + updataFile.get(i).getName() + ",升级文件分包数量=" + fileData.size());
            } catch (IOException e) {
                e.printStackTrace();
                fileData.add(new ArrayList<>());
                LocalManager.log("升级文件分包数量=" + fileData.size());
            }
        }
        // The millisecond suffix gives each instance its own tag.
        DATA_LOGER_03 = "data_loger_03" + System.currentTimeMillis();

    }

    /**
     * 升级方式默认为 INVERTER_OR_BATTERY
     */
    public USFileSendToDataLoger03(Context context, List<File> updataFile, IUpdataListeners updataListeners) {
        this(context, UpgradeType.INVERTER_OR_BATTERY, updataFile, updataListeners);
    }

    /**
     * When already connected, the type command is sent directly; otherwise connect() sends it from
     * onConnectSuccess.
     */
    public void update() {
        if (LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED) {
            sendComend();
        } else {
            connect();
        }
        LocalManager.getClient().addResponseListener(responseListener);
    }

    private void connect() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(context);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                // Steps 0 and 1 resend the type command. Step 2 resends the packet at currNum,
                // which is left unchanged. Step 3 resumes polling after 5 s.
                switch (step) {
                    case 0:
                        sendComend();
                        break;
                    case 1:
                        sendComend();
                        break;
                    case 2:
                        int num = curBuffer.size();
                        try {
                            senDataToLoger(num);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        handler.postDelayed(() -> checkProgress(), 5000);
                        break;
                }
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
                String err = ShineToosApplication.getContext().getString(R.string.android_key2975);
                updataError(true, "", err);
            }

            @Override
            protected boolean isNeedHandleConnectFailDialog() {
                // Only LOCAL_WIFI upgrades ask the client to handle the connect-fail dialog
                // itself.
                return upgradeType == UpgradeType.LOCAL_WIFI;
            }
        });
    }

    private void sendComend() {
        updataListeners.preparing(fileData.size(), fileIndex);
        curBuffer = new ArrayList<>(fileData.get(fileIndex));
        // An empty packet list (an unreadable or empty file) fails before any command is sent.
        if (curBuffer.isEmpty()) {
            updataError("", context.getString(R.string.android_key127));
            return;
        }
        step = 1;
        File file = updataFile.get(fileIndex);
        // For example, a .bin file in INVERTER_OR_BATTERY mode gives "1#type03" (length 8).
        // LOCAL_WIFI always adds "01", and any other extension leaves just "1#type".
        String updataType = "1#type";
        if (upgradeType == UpgradeType.LOCAL_WIFI) {
            updataType += "01";
        } else {
            if (file.getName().endsWith(".hex")) {
                updataType += "02";
            } else if (file.getName().endsWith(".bin")) {
                updataType += "03";
            }
        }
        DatalogAPSetParam datalogAPSetParam = new DatalogAPSetParam();
        // Parameter 80 carries the type string; checkProgress later queries 0x50, the same number.
        datalogAPSetParam.setParamnum(80);
        datalogAPSetParam.setLength(updataType.length());
        datalogAPSetParam.setValue(updataType);
        byte[] bytes = ModBusFunUtils18.sendMsg03(datalogAPSetParam);
        LocalManager.getClient().sendBytesMsg(DATA_LOGER_03, bytes);
        isUpdating = true;
        LocalManager.log(String.format("1.发送0x18命令设置升级的第%d文件类型=%s", fileIndex, updataType));
    }


    private void parserData(byte funcode, byte[] data) {
        try {
            DatalogResponBean datalogResponBean = DataLogApDataParseUtil.paserData(funcode, data);
            if (datalogResponBean == null) return;
            // 0x26 is the device's ack for a file packet. Each ParamBean holds a result code and
            // the packet number it refers to.
            if (datalogResponBean.getFuncode() == 0x26) {
                List<DatalogResponBean.ParamBean> paramBeanList = datalogResponBean.getParamBeanList();
                for (int i = 0; i < paramBeanList.size(); i++) {
                    DatalogResponBean.ParamBean paramBean = paramBeanList.get(i);
                    //发送成功后返回的dataCode标识
                    int dataCode = paramBean.getDataCode();
                    int dataNum = paramBean.getDataNum();
                    switch (dataCode) {
                        case 0:
                            errornum = 0;
                            // Code 0 means packet dataNum was accepted. For example, with 50
                            // packets an ack for 48 sends packet 49, and an ack for 49 finishes
                            // the file.
                            if (dataNum < curBuffer.size() - 1) {
                                currNum = dataNum + 1;
                                senDataToLoger(curBuffer.size());
                            } else {
                                LocalManager.log(String.format("第%d个升级文件下发完成", (fileIndex + 1)));
                                // LOCAL_WIFI upgrades finish as soon as the last packet is acked;
                                // other types wait for the device to report progress.
                                if (upgradeType == UpgradeType.LOCAL_WIFI) {
                                    upgradeSuccess();
                                } else {
                                    handler.postDelayed(() -> checkProgress(), 5000);
                                }
                            }
                            break;
                        // Code 1 resends the same packet, because currNum is not changed.
                        case 1:
                            LocalManager.log(String.format("dataCode=%d接收异常，再次发送当前包", dataCode));
                            errornum += 1;
                            if (errornum > 3) {
                                updataError("1", ShineToosApplication.getContext().getString(R.string.firmware_verification_error));
                            } else {
                                senDataToLoger(curBuffer.size());
                            }
                            break;
                        // Code 4 resends the packet number the device returned.
                        case 4:
                            LocalManager.log(String.format("dataCode=%d接收异常，发送本次命令返回来的包编号数据", dataCode));
                            errornum += 1;
                            if (errornum > 3) {
                                updataError("4", ShineToosApplication.getContext().getString(R.string.firmware_verification_error));
                            } else {
                                currNum = dataNum;
                                senDataToLoger(curBuffer.size());
                            }
                            break;
                        // Any other code restarts the file from packet 0.
                        default:
                            LocalManager.log(String.format("dataCode=%d整体检验错误，重新发送第一包", dataCode));
                            errornum += 1;
                            if (errornum > 3) {
                                updataError(String.valueOf(dataCode), ShineToosApplication.getContext().getString(R.string.firmware_verification_error));
                            } else {
                                currNum = 0;
                                senDataToLoger(curBuffer.size());
                            }
                            break;
                    }
                }
            } else if (datalogResponBean.getFuncode() == 0x18) {
                // A status of 1 only shows a toast and sends nothing more. Any other status starts
                // streaming from currNum, which is 0 for a new file.
                if (datalogResponBean.getStatusCode() == 1) {
                    MyToastUtils.toast(R.string.android_key3129);
                } else {
                    int num = curBuffer.size();
                    LocalManager.log(String.format("开始下发%d个升级文件", (fileIndex + 1)));
                    senDataToLoger(num);
                }

            } else if (datalogResponBean.getFuncode() == 0x19) {
                if (datalogResponBean.getStatusCode() == 1) {
                    MyToastUtils.toast(R.string.android_key3129);
                } else {
                    int value = datalogResponBean.getValue();
                    LocalManager.log("查询进度返回=" + value);
                    // At 100, the next file starts after 5 s from packet 0. After the last file,
                    // the upgrade succeeds.
                    if (value == 100) {
                        step_send_num = 0;
                        if (fileIndex < (fileData.size() - 1)) {
                            LocalManager.log(String.format("第%d个升级文件升级完成", (fileIndex + 1)));
                            fileIndex++;
                            currNum = 0;
                            handler.postDelayed(this::sendComend, 5000);
                        } else {
                            LocalManager.log(String.format("第%d个升级文件升级完成", (fileIndex + 1)));
                            upgradeSuccess();
                        }
                    } else if (value < 100 && value >= 0) {
                        step_send_num = 0;
                        updataListeners.updataUpdataProgress(fileData.size(), fileIndex + 1, value);
                        handler.postDelayed(() -> checkProgress(), 5000);
                    } else {
                        String err = DeviceUpdateErrorParseMsg.parserBaterrorCode(value);
                        if (step_send_num > 10) {
                            updataError(String.valueOf(value), err);
                        } else {
                            handler.postDelayed(() -> checkProgress(), 5000);
                        }

                    }
                }
            }
        } catch (Exception e) {
            LocalManager.log("升级解析异常" + e.toString());
            updataError("", context.getString(R.string.android_key127));
        }

    }


    /**
     * Clears the resume state so the next upgrade starts from the first file.
     */
    private void upgradeSuccess() {
        fileIndex = 0;
        currNum = 0;
        GlobalConstant.updataFalse = false;
        updataListeners.updataSuccess();
        LocalManager.log("升级成功");
    }

    private void senDataToLoger(int num) {
        // Every packet send is posted 100 ms later on the main thread, so acks are handled before
        // the next send and close() can cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                step = 2;
                // Integer percentage of packets sent. For example, currNum 9 of 50 packets gives
                // (10*100)/50 = 20.
                int rate = (currNum + 1) * 100 / curBuffer.size();
                updataListeners.sendFileProgress(fileData.size(), fileIndex, rate);
                // The first argument is the index of the last packet (num - 1), so the device
                // knows the total.
                byte[] dataPackage = ModBusFunUtils26.sendMsg03(num - 1, currNum, curBuffer.get(currNum).array());
                if (currNum == 0) {
                    // Packet 0 passes an explicit 15000 timeout argument; other packets use the
                    // client's default.
                    LocalManager.getClient().sendBytesMsg(DATA_LOGER_03, dataPackage, Integer.valueOf(15000));
                    LocalManager.log("下发文件：" + (fileIndex + 1) + "-当前包编号：0-20字节校验数据包");
                } else {
                    LocalManager.getClient().sendBytesMsg(DATA_LOGER_03, dataPackage);
                    LocalManager.log("下发文件：" + (fileIndex + 1) + "-总数量：" + (num - 1) + "-当前包编号：" + currNum);
                }
            }
        }, 100);
    }

    private void updataError(String errCode, String errMsg) {
        updataError(false, errCode, errMsg);
    }

    private void updataError(boolean connectException, String errCode, String errMsg) {
        // Records the failed file index and sets the flag that the constructor checks, so a later
        // instance resumes from this file.
        GlobalConstant.updataFalse = true;
        SharedPreferencesUnit.getInstance(context).putInt("key_updata_file_index", fileIndex);
        errornum = 0;
        if (!TextUtils.isEmpty(errCode)) {
            // A non-empty code is prefixed to the message, as in "<fault-code
            // label>:4(<message>)".
            errMsg = context.getString(R.string.m324故障码) + ":" + errCode + "(" + errMsg + ")";
        }

        isUpdating = false;
        updataListeners.updataFail(connectException ? KEY_CONNECT_EXCEPTION : errMsg);
        LocalManager.log("弹出升级失败弹框");

    }


    /**
     * Each call counts toward the step_send_num limit and sets step 3, so a reconnect resumes
     * polling.
     */
    private void checkProgress() {
        LocalManager.log("查询进度");
        step_send_num++;
        step = 3;
        int[] ints = {0x50, 0x50};
        byte[] bytes = ModBusFunUtils19.sendMsg03(ints);
        LocalManager.getClient().sendBytesMsg(DATA_LOGER_03, bytes);
    }

    /**
     * Stops this upgrade without closing the shared client connection: it unregisters the listener
     * and drops every queued send and poll.
     */
    @Override
    public void close() {
        isUpdating = false;
        LocalManager.getClient().removeResponseListener(responseListener);
        handler.removeCallbacksAndMessages(null);
    }

}
