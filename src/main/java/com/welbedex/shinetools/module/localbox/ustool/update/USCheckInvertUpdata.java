/*
 * Checks whether firmware packages stored on the device are newer than what a connected inverter
 * and its battery report, through a chain of requests on the shared local socket client. Every
 * request goes out under one per-instance message ID, and the listener dispatches each reply by
 * currentStep. The steps run one after another: datalogger version, then inverter version, battery
 * type, battery count and battery version, with checkType deciding which part is skipped. Versions
 * read from registers are split into beans and compared with beans cut from the first .zip name in
 * each package directory. The result goes to the callback, and an update is offered only when the
 * datalogger version met its threshold.
 */
package com.welbedex.shinetools.module.localbox.ustool.update;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.inverterUpdata.bean.BatArkVersionBean;
import com.welbedex.shinetools.module.inverterUpdata.bean.InvVersionBean;
import com.welbedex.shinetools.module.inverterUpdata.bean.LgVersionBean;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.ModBusFunUtils19;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;

import java.io.File;
import java.util.List;

/**
 * Callers construct it, call checkNewVersion once, and call cancel afterwards so the listener is
 * taken off the shared client.
 */
public class USCheckInvertUpdata {

    private Context context;
    private String invNewVersion;
    private String subNewVersion;
    private String datalogVersion = "";
    /**
     * Stays empty when checkType is 1, because the inverter read in step 2 is then never sent.
     */
    private String invVersion = "";
    private String batVersion = "";
    private USInverterCheckUpdataCallback callback;
    private String deviceType;
    private int checkType = 0;//检测类型，用于区分检测逆变器、电池

    /**
     * Both paths stay empty unless the constructor finds a .zip in the inverter package directory.
     */
    private String zipPath = "";
    private String zipTargetPath = "";

    private String bat_zipPath = "";
    private String bat_zipTargetPath = "";

    /**
     * Set in step 5 from the battery type and handed to the callback; it stays null if step 5
     * never parses.
     */
    private String batPath;

    /**
     * Replies carrying any other ID are ignored by the listener; the timestamp suffix keeps
     * instances created in different milliseconds apart.
     */
    private String UPDATE_MSG_SEND_ID = "";
    private int currentStep;//标记是获取哪一步的版本


    /**
     * Only the inverter package is located here; the battery package directory depends on the
     * battery type and is scanned later, in parseBatCurrentVersion.
     */
    public USCheckInvertUpdata(Context context, String invPath, int checkType, String deviceType, USInverterCheckUpdataCallback callback) {

        this.context = context;
        this.callback = callback;
        this.checkType = checkType;
        this.deviceType = deviceType;

        invert_update = false;
        bat_update = false;
        datalog_support = false;

        File file = new File(invPath);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file1 : files) {
                    String name = file1.getName();
                    if (name.endsWith(".zip")) {
                        // For a file named "ABCDEF0102GHIJKL-1.zip" this gives
                        // "ABCDEF0102GHIJKL-1", and zipTargetPath becomes the directory plus
                        // "ABCDEF0102GHIJKL" and a separator.
                        invNewVersion = name.substring(0, name.lastIndexOf("."));//去掉后缀名
                        zipPath = file1.getAbsolutePath();
                        int sonVer = name.lastIndexOf("-");
                        String subVer =name.substring(0, sonVer == -1 ? name.lastIndexOf(".") : sonVer);
                        zipTargetPath = file.getAbsolutePath() + File.separator + subVer + File.separator;
                        break;
                    } else {
                        // A later .zip still overwrites this; with no .zip, or an empty or missing
                        // directory, invNewVersion is empty or null, and parseCurrentVersion then
                        // skips the inverter comparison.
                        invNewVersion = "";
                    }
                }
            }
        }

        UPDATE_MSG_SEND_ID = "update_msg_send_id" + System.currentTimeMillis();
        // The listener stays registered on the shared client until cancel is called.
        LocalManager.getClient().addResponseListener(responseListener);
    }

    /**
     * If the client is already connected, the chain starts at once; otherwise it starts only after
     * a successful connect.
     */
    public void checkNewVersion() {
        if (LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED) {
            getDatalogVersion();
        } else {
            connectSocket2();
        }
    }

    /**
     * A failed connect only closes the dialog, so the callback receives no result.
     */
    private void connectSocket2() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(context);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                getDatalogVersion();
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * Step 2 handler. It reads the inverter's version and, for checkType 0, ends the chain with a
     * callback; any other checkType continues to the battery steps.
     */
    private void parseCurrentVersion(byte[] bytes) {
        bytes = RegisterParseUtil.removePro17(bytes);
        // Eight registers, 6500 to 6507 as requested in getCurrentVersion, are read as one ASCII
        // string.
        invVersion = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytes125(bytes, 0, 0, 8));
        if (!TextUtils.isEmpty(invNewVersion)) {

            subNewVersion = invNewVersion.replace(".zip", "");
            // The part from the last "-" is cut off, so "ABCDEF0102GHIJKL-1" compares as
            // "ABCDEF0102GHIJKL".
            int sonVer = subNewVersion.lastIndexOf("-");
            String newVer = subNewVersion;
            if (sonVer != -1) {
                newVer = newVer.substring(0, sonVer);
            }


            InvVersionBean currentInvBean = new InvVersionBean();
            // Both version strings must be at least 10 characters long. A shorter one throws here,
            // and the listener's catch then closes the dialog with no callback.
            currentInvBean.setTlaa_sp1(invVersion.substring(0, 6));
            currentInvBean.setTlaa_sp2(invVersion.substring(6, 8));
            currentInvBean.setTlaa_cpld(invVersion.substring(8, 10));
            currentInvBean.setZbaa(invVersion.substring(10));

            InvVersionBean newInvVersion = new InvVersionBean();
            newInvVersion.setTlaa_sp1(newVer.substring(0, 6));
            newInvVersion.setTlaa_sp2(newVer.substring(6, 8));
            newInvVersion.setTlaa_cpld(newVer.substring(8, 10));
            newInvVersion.setZbaa(newVer.substring(10));
            // The inverter update flag is set only when the package bean compares greater than the
            // bean built from the device.
            invert_update = newInvVersion.compareTo(currentInvBean) > 0;
        }

        /**
         * 0只检测逆变器，其他类型继续检测电池
         * */
        if (checkType != 0) {
            getBatType();
        } else {
            // A newer inverter package is reported only if step 1 found a datalogger version at or
            // after its threshold.
            if (datalog_support && invert_update) {
                callback.invHasNewVersion("", batVersion, invVersion, subNewVersion, zipPath, zipTargetPath);
            } else {
                callback.noNewVirsion(invVersion, "", "");
            }
            DialogUtils.getInstance().closeLoadingDialog();
        }
    }

    /**
     * Step 1 of every chain. The loading dialog opened here is closed by whichever step ends the
     * chain.
     */
    private void getDatalogVersion() {
        LogUtil.d("读取采集器版本");
        currentStep = 1;
        // Parameter 21 is the same number parserData matches in debug modes 1 and 2 to pick out
        // the datalogger version.
        byte[] data = ModBusFunUtils19.sendMsg(new int[]{21, 21});
        DialogUtils.getInstance().showLoadingDialog(context);
        LocalManager.getClient().sendBytesMsg(UPDATE_MSG_SEND_ID, data);
        LocalManager.log("发送读取采集器版本消息");
    }

    private void getCurrentVersion() {
        currentStep = 2;
        // Function 4 over registers 6500 to 6507, the eight registers that parseCurrentVersion
        // reads.
        byte[] data = ModbusUtil.sendMsg(4, 6500, 6507);
        LocalManager.getClient().sendBytesMsg(UPDATE_MSG_SEND_ID, data);
    }

    /**
     * 获取电池信息
     */
    private void getBatType() {
        currentStep = 3;
        byte[] data = ModbusUtil.sendMsg(3, 700, 700);
        LocalManager.getClient().sendBytesMsg(UPDATE_MSG_SEND_ID, data);
    }

    /**
     * Types 0 and 2 read 12 registers from 6508; every other type reads 8 registers from 6520.
     * parseBatCurrentVersion uses the same split, based on the static bat_type.
     */
    private void getBatVersion() {
        currentStep = 5;
        if (bat_type == 0 || bat_type == 2) {
            byte[] data = ModbusUtil.sendMsg(4, 6508, 6519);
            LocalManager.getClient().sendBytesMsg(UPDATE_MSG_SEND_ID, data);
        } else {
            byte[] data = ModbusUtil.sendMsg(4, 6520, 6527);
            LocalManager.getClient().sendBytesMsg(UPDATE_MSG_SEND_ID, data);
        }
    }

    /**
     * 获取电池数量
     */
    private void getBatteryCount() {
        // Step 4 runs before step 5. batteryNum, read from its reply, decides in step 5 whether a
        // battery update can be reported at all.
        currentStep = 4;
        byte[] data = ModbusUtil.sendMsg(4, 3118, 3118);
        LocalManager.getClient().sendBytesMsg(UPDATE_MSG_SEND_ID, data);
    }

    /**
     * Each reply is handled according to currentStep, and most steps send the next request from
     * inside this method. Replies must therefore come back in order, one request at a time.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String msgID, byte[] returnBytes) {
            if (UPDATE_MSG_SEND_ID.equals(msgID)) {
                try {
                    if (currentStep == 1) {
                        if (DatalogApUtil.checkData(returnBytes)) {
                            // The function code is taken from the raw frame, at byte 7, before
                            // removePro strips it.
                            byte funcode = returnBytes[7];
                            byte[] data = DataLogApDataParseUtil.removePro(returnBytes);
                            // A reply with no usable payload shows a toast and stops the chain
                            // without a callback.
                            if (data == null) {
                                MyToastUtils.toast(R.string.android_key7);
                                DialogUtils.getInstance().closeLoadingDialog();
                                return;
                            }

                            byte[] desbytes = DataLogApDataParseUtil.getDesBytes(data);
                            parserData(funcode, desbytes);

                            //区分查询逆变器或者查询电池的
                            if (checkType != 1) {
                                getCurrentVersion();
                            } else {
                                getBatType();
                            }
                        } else {
                            // A failed check at any step ends the chain here, with no callback.
                            // Only the dialog is closed.
                            LocalManager.log("数据校验不通过");
                            DialogUtils.getInstance().closeLoadingDialog();
                        }
                    } else if (currentStep == 2) {
                        if (ModbusUtil.checkModbus(returnBytes)) {
                            parseCurrentVersion(returnBytes);
                        } else {
                            LocalManager.log("数据校验不通过");
                            DialogUtils.getInstance().closeLoadingDialog();
                        }
                    } else if (currentStep == 3) {
                        if (ModbusUtil.checkModbus(returnBytes)) {
                            parserBatType(returnBytes);
                            getBatteryCount();
                        } else {
                            LocalManager.log("数据校验不通过");
                            DialogUtils.getInstance().closeLoadingDialog();
                        }
                    } else if (currentStep == 4) {
                        if (ModbusUtil.checkModbus(returnBytes)) {
                            byte[] bytes = RegisterParseUtil.removePro17(returnBytes);
                            batteryNum = MaxWifiParseUtil.obtainValueOne(bytes);
                            getBatVersion();
                        } else {
                            LocalManager.log("数据校验不通过");
                            DialogUtils.getInstance().closeLoadingDialog();
                        }

                    } else if (currentStep == 5) {
                        // The dialog closes after step 5 even when the check fails, but the
                        // callback is then never called.
                        if (ModbusUtil.checkModbus(returnBytes)) {
                            parseBatCurrentVersion(returnBytes);
                        }
                        DialogUtils.getInstance().closeLoadingDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.getInstance().closeLoadingDialog();
                }
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String msgID) {
            if (UPDATE_MSG_SEND_ID.equals(msgID)) {
                DialogUtils.getInstance().closeLoadingDialog();
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    // The context must be a FragmentActivity, or this cast throws. The retry
                    // connects again and, on success, restarts from step 1.
                    MyControl.showTcpDisConnect((FragmentActivity) context, context.getString(R.string.disconnet_retry), () -> {
                        //开启连接
                        connectSocket2();
                    });
                }
            }
        }
    };

    boolean invert_update;
    boolean bat_update;
    /**
     * The field is static, so the latest battery type parsed by any instance is the one
     * getBatVersion and parseBatCurrentVersion read.
     */
    public static int bat_type;
    private int batteryNum;
    boolean datalog_support;

    /**
     * Step 1 parser. It fills datalogVersion, decides datalog_support and reports the datalogger
     * version to the callback.
     */
    private void parserData(byte funcode, byte[] desbytes) throws Exception {
        DatalogResponBean datalogBean = DataLogApDataParseUtil.paserData(funcode, desbytes);
        // Only function code 25 carries the version; for any other code, datalogVersion keeps its
        // earlier value, which starts empty.
        if (datalogBean.getFuncode() == 25) {

            if (datalogBean.getStatusCode() == 1) {
                MyToastUtils.toast(R.string.all_failed);
            }

            // In debug modes 1 and 2 the version is found in the parameter list under number 21;
            // in any other mode it comes from getValueS.
            if (1 == ModbusUtil.getLocalDebugMode() || 2 == ModbusUtil.getLocalDebugMode()){
                List<DatalogResponBean.ParamBean> paramBeans = datalogBean.getParamBeanList();
                for (int i = 0; i < paramBeans.size(); i++) {
                    DatalogResponBean.ParamBean paramBean = paramBeans.get(i);
                    int devID = paramBean.getNum();
                    String value = paramBean.getValue();
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    if (devID == 21) {
                        //采集器的版本
                        datalogVersion = value;
                        LogUtil.i("采集器版本：" + datalogVersion);
                    }
                }
            }else {
                datalogVersion = datalogBean.getValueS();
            }

        }

        // Dot-separated parts are compared as numbers. A result of 0 or
        // less means the datalogger version sorts at or after the threshold. An empty
        // datalogVersion gives a positive result, so support stays false.
        int compareResult = CommenUtils.compareVersion("1.7.0.5", datalogVersion);
        // The default threshold is replaced in debug mode 1, depending on wifi type, and in mode
        // 2, depending on device type.
        if (1 == ModbusUtil.getLocalDebugMode()) {
            if ("16".equals(ModbusUtil.getWifiType())){
                compareResult = CommenUtils.compareVersion("3.1.0.6", datalogVersion);
            }else {
                compareResult = CommenUtils.compareVersion("3.0.0.6", datalogVersion);
            }
        } else if (2 == ModbusUtil.getLocalDebugMode()) {
            if(deviceType.equals("MIN TL-XH-US"))
            {
                compareResult = CommenUtils.compareVersion("0.8.1.0", datalogVersion);
            }else
                compareResult = CommenUtils.compareVersion("3.2.0.3", datalogVersion);
        }
        LogUtil.i("版本对比结果：" + compareResult);
        // The flag is only ever set to true here. It is reset to false only in the constructor.
        if (compareResult <= 0) {
            datalog_support = true;
        }

        if (callback != null) {
            callback.localWifiVersion(datalogVersion);
        }
    }

    /**
     * Step 3 parser. Register 700 holds the battery type, which decides which register range and
     * package directory step 5 uses.
     */
    private void parserBatType(byte[] bytes) {
        bytes = RegisterParseUtil.removePro17(bytes);
        int type = MaxWifiParseUtil.obtainValueOne(bytes);
        bat_type = type;

        callback.batType(type);
    }

    // 根据电池类型解析不同的版本
    private void parseBatCurrentVersion(byte[] bytes) throws Exception {
        bytes = RegisterParseUtil.removePro17(bytes);
        String batVersion;//当前电池版本
        String bat_new = "";//升级包的文件名（去掉后缀名）
        if (bat_type == 0 || bat_type == 2) {
            // Type 2 always uses BAT_APX_5. Type 0 uses BAT_ARO for "MIN TL-XH-US" and BAT_ARK for
            // every other device type.
            batPath = UpgradePath.BAT_ARK;
            if ("MIN TL-XH-US".equals(deviceType)){
                batPath = UpgradePath.BAT_ARO;
            }

            if (bat_type == 2){
                batPath = UpgradePath.BAT_APX_5;
            }
            // Registers are read relative to 6508: 2 ASCII at 6508, a number at 6510 padded to 2
            // digits, 3 ASCII at 6511, 2 ASCII at 6514, a number at 6516 padded to 3, and 3 ASCII
            // at 6517.
            String VCAA_BR = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytesByResgister(bytes, 6508, 6508, 2));
            String patchNum = CommenUtils.strAdd0(String.valueOf(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesByResgister(bytes, 6508, 6510, 1))), 2);
            String VCBA_BR = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytesByResgister(bytes, 6508, 6511, 3));
            String VENDOR_BR = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytesByResgister(bytes, 6508, 6514, 2));
            String CR = CommenUtils.strAdd0(String.valueOf(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesByResgister(bytes, 6508, 6516, 1))), 3);
            String ZEBA_BR = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytesByResgister(bytes, 6508, 6517, 3));
            // The parts are joined in register order. The bean groups them as 6508 plus the patch
            // number, then 6511, then 6514 plus 6516, then 6517.
            batVersion = VCAA_BR + patchNum + VCBA_BR + VENDOR_BR + CR + ZEBA_BR;
            BatArkVersionBean bat_current = new BatArkVersionBean();
            bat_current.setVcaa(VCAA_BR + patchNum);
            bat_current.setVcba((VCBA_BR));
            bat_current.setQbaa(VENDOR_BR + CR);
            bat_current.setZeba(ZEBA_BR);

            File file = new File(batPath);
            if (file.exists()) {
                File[] files = file.listFiles();
                // If the directory cannot be listed, the method returns without any callback.
                if (files == null) return;
                for (File file1 : files) {
                    String name = file1.getName();
                    if (name.endsWith(".zip")) {
                        bat_new = name.substring(0, name.lastIndexOf("."));//去掉后缀名
                        bat_zipPath = file1.getAbsolutePath();
                        int sonVer = name.lastIndexOf("-");
                        String subVer =name.substring(0, sonVer == -1 ? name.lastIndexOf(".") : sonVer);
                        bat_zipTargetPath = file.getAbsolutePath() + File.separator + subVer + File.separator;
                        break;
                    }
                }
            }

            String newVer = bat_new.replace(".zip", "");
            int sonVer = newVer.lastIndexOf("-");
            if (sonVer != -1) {
                newVer = newVer.substring(0, sonVer);
            }

            BatArkVersionBean bat_serve = new BatArkVersionBean();
            // For a 24-character name the split is 0–6, 6–12, 12–18 and 18–24. An empty name
            // leaves the package bean empty, and that bean is then compared as it is.
            if (!TextUtils.isEmpty(newVer)) {
                bat_serve.setVcaa(newVer.substring(0, 6));
                bat_serve.setVcba(newVer.substring(6, 12));
                bat_serve.setQbaa(newVer.substring(12, newVer.length() - 6));
                bat_serve.setZeba(newVer.substring(newVer.length() - 6));
            }

            bat_update = bat_serve.compareTo(bat_current) > 0;
        } else {
            // Every battery type other than 0 and 2 is read from registers 6520 to 6527, one
            // register per field.
            batPath = UpgradePath.BAT_LG;
            String Dateyear = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytesByResgister(bytes, 6520, 6520, 1));
            String Datemonth = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytesByResgister(bytes, 6520, 6521, 1));
            // The number is turned into hex and padded to 4 characters with zeros by strAdd0, so a
            // value of 26 becomes hex "1a" extended to 4 characters.
            String DatePatch_number = CommenUtils.strAdd0(Integer.toHexString(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesByResgister(bytes, 6520, 6522, 1))), 4);//hex  4位不足补0,16进制
            String Date_code_patchnumber = CommenUtils.strAdd0(Integer.toHexString(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesByResgister(bytes, 6520, 6523, 1))), 4);//补零,16进制

            String LGBM = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytesByResgister(bytes, 6520, 6524, 1));
            String letters_1 = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytesByResgister(bytes, 6520, 6525, 1));
            String LGBM_patchnumber = CommenUtils.strAdd0(Integer.toHexString(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesByResgister(bytes, 6520, 6526, 1))), 4);
            String LGBM_code_patchnumber = CommenUtils.strAdd0(Integer.toHexString(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytesByResgister(bytes, 6520, 6527, 1))), 4);
            batVersion = Dateyear + Datemonth + DatePatch_number + Date_code_patchnumber + LGBM + letters_1 + LGBM_patchnumber + LGBM_code_patchnumber;
            LgVersionBean bat_current = new LgVersionBean();
            bat_current.setLgdc(Dateyear + Datemonth + DatePatch_number + Date_code_patchnumber);
            bat_current.setLgbm(LGBM + letters_1 + LGBM_patchnumber + LGBM_code_patchnumber);

            File file = new File(batPath);
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files == null) return;
                for (File file1 : files) {
                    String name = file1.getName();
                    if (name.endsWith(".zip")) {
                        bat_new = name.substring(0, name.lastIndexOf("."));//去掉后缀名
                        bat_zipPath = file1.getAbsolutePath();
                        int sonVer = name.lastIndexOf("-");
                        String subVer =name.substring(0, sonVer == -1 ? name.lastIndexOf(".") : sonVer);
                        bat_zipTargetPath = file.getAbsolutePath() + File.separator + subVer + File.separator;
                        break;
                    }
                }
            }
            String newVer = bat_new.replace(".zip", "");
            int sonVer = newVer.lastIndexOf("-");
            if (sonVer != -1) {
                newVer = newVer.substring(0, sonVer);
            }

            LgVersionBean bat_serve = new LgVersionBean();
            // A non-empty package name must contain "LGBM". Everything before it becomes the lgdc
            // part, and everything from it onwards becomes the lgbm part.
            int index = newVer.indexOf("LGBM");
            if (!TextUtils.isEmpty(newVer)) {
                bat_serve.setLgdc(newVer.substring(0, index));
                bat_serve.setLgbm(newVer.substring(index));
            }

            bat_update = bat_serve.compareTo(bat_current) > 0;
        }

        // With zero or fewer batteries reported by register 3118, no battery update is offered and
        // an empty battery version is passed on.
        if (batteryNum <= 0) {
            bat_update = false;
            batVersion = "";
        }

        // With checkType 1 only the battery result counts. Otherwise both flags pick one of four
        // callbacks. Without datalogger support, every case reports no new version.
        if (datalog_support) {
            if (checkType == 1) {
                if (bat_update) {
                    callback.batHasNewVersion(invVersion, batVersion, bat_new, batPath, bat_zipPath, bat_zipTargetPath);
                } else {
                    callback.noNewVirsion(invVersion, batVersion, batPath);
                }
            } else {
                if (bat_update && invert_update) {
                    callback.hasNewVersion(invVersion, subNewVersion, zipPath, zipTargetPath, batVersion, bat_new, batPath, bat_zipPath, bat_zipTargetPath);
                } else {
                    if (bat_update) {
                        callback.batHasNewVersion(invVersion, batVersion, bat_new, batPath, bat_zipPath, bat_zipTargetPath);
                    } else {
                        if (invert_update) {
                            callback.invHasNewVersion(batPath, batVersion, invVersion, subNewVersion, zipPath, zipTargetPath);
                        } else {
                            callback.noNewVirsion(invVersion, batVersion, batPath);
                        }
                    }
                }
            }
        } else {
            callback.noNewVirsion(invVersion, batVersion, batPath);
        }
    }

    /**
     * 移除响应监听，释放资源
     */
    public void cancel() {
        LocalManager.getClient().removeResponseListener(responseListener);
    }

}
