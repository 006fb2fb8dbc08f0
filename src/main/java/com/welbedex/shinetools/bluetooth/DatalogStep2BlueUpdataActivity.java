/*
 * Runs a datalogger firmware update over Bluetooth LE, sending the image one packet at a time.
 * initViews reads the stored update file paths and picks full, differential or a user choice.
 * initData then gets the shared BLE service and, unless the user must choose, loads the image as a
 * list of packets. The file type goes out as a 0x18 write and each packet as a 0x26 write. Every
 * device reply arrives as a BleEvent on the main thread and is routed by function code in
 * parserData, which advances currNum, retries, or polls install progress with 0x19 reads through
 * the shared Handler, while currNum, errornum, uptype and isUpdating carry state between these
 * asynchronous steps.
 */
package com.welbedex.shinetools.bluetooth;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.eventbus.BleEvent;
import com.welbedex.shinetools.db.realm.RealmUtils;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.datalogupdata.FilePathBean2;
import com.welbedex.shinetools.utils.datalogupdata.UpdateDatalogUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DatalogStep2BlueUpdataActivity extends BaseActivity {

    @BindView(R.id.status_bar_view)
    View statusBarView;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.grop_updataing)
    Group gropUpdataing;
    @BindView(R.id.iv_updata)
    ImageView ivUpdata;
    @BindView(R.id.bp_progress)
    ProgressBar bpProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_tips2)
    TextView tvTips2;
    @BindView(R.id.grop_updata_error)
    Group gropUpdataError;
    @BindView(R.id.iv_updata_error)
    ImageView ivUpdataError;
    @BindView(R.id.tv_error_tittle)
    TextView tvErrorTittle;
    @BindView(R.id.tv_error_check)
    TextView tvErrorCheck;
    @BindView(R.id.tv_host_name)
    TextView tvHostName;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.btn_check_host)
    Button btnCheckHost;
    @BindView(R.id.grop_reseting)
    Group groupReseting;
    @BindView(R.id.bp_reseting)
    ProgressBar bpReseting;
    @BindView(R.id.tv_reseting)
    TextView tvReseting;
    @BindView(R.id.grop_choose)
    Group gpChoose;

    private String ip;
    private int port;
    private String path;
    /**
     * Update image split into packets; a packet's list index is the packet number sent to the
     * device, and file.size() - 1 is sent with every packet as the highest number.
     */
    private List<ByteBuffer> file;
    /**
     * Zero-based index of the packet being sent; it moves forward only when the device
     * acknowledges a packet, and is set back to 0 by the retry button or by an unknown reply code.
     */
    private int currNum = 0;
    private String devId;

    private String version = "";
    private String deviceType = "";
    private String fotaFileType = "1";
    /**
     * Count of failed packet replies in a row; it is zeroed on each acknowledged packet and in
     * updataError, so the fourth consecutive failure shows the error screen.
     */
    private int errornum = 0;
    private boolean isUpdating = false;//标记是否是升级
    /**
     * 1 when both full and differential files exist and the user picks, 2 when only the full file
     * exists, 3 otherwise, which includes the case where neither path is set.
     */
    private int isAllSupport;
    private int uptype;//文件升级类型  1 和 2 全量和差分

    private BleService mService;
    /**
     * Runs the delayed progress polls and the success dialog on the main thread; its pending
     * callbacks are dropped in onDestroy.
     */
    private Handler handler = new Handler();
    private FilePathBean2 pathBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_datalog_bluetooth_updata;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initData() {
        // devId is passed to every frame builder used below, so it must be read before any command
        // is sent.
        devId = ConfigManager.getInstance().getConfigBean().getSerialNumber();
        connectSendMsg();
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.icon_return);//设置导航栏图标
        // The toolbar arrow goes through the same confirmation as the hardware back key.
        toolbar.setNavigationOnClickListener(v -> quiteDialog());
        tvTitle.setText(R.string.datalog_updata);
        tvTips.setText(R.string.datalog_updata_prepar);
        tvTips2.setText(R.string.datalog_updata_wait);

        // Only the ShineX2 paths decide the mode here; the same pathBean is used later by
        // getFileToUp and getFilePath.
        pathBean = RealmUtils.queryFilePathList();

        String shineX2_user1 = pathBean.getShineX2_user1();
        String shineX2_user2 = pathBean.getShineX2_user2();

        // Both images available: show the chooser, and the transfer starts only when tv_full or
        // tv_diff is tapped.
        if (!TextUtils.isEmpty(shineX2_user1) && !TextUtils.isEmpty(shineX2_user2)) {//都支持
            gpChoose.setVisibility(View.VISIBLE);
            gropUpdataing.setVisibility(View.GONE);
            gropUpdataError.setVisibility(View.GONE);
            groupReseting.setVisibility(View.GONE);
            isAllSupport = 1;

        } else {
            gpChoose.setVisibility(View.GONE);
            gropUpdataing.setVisibility(View.VISIBLE);
            gropUpdataError.setVisibility(View.GONE);
            groupReseting.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(shineX2_user1)) {//支持全量
                isAllSupport = 2;
            } else {//支持差分
                isAllSupport = 3;
            }
        }
    }

    private void quiteDialog() {
        // While a transfer is running, leaving needs confirmation; the negative listener does
        // nothing, so the update carries on.
        if (isUpdating) {
            CircleDialogUtils.showCommentDialog(this, getString(R.string.温馨提示), getString(R.string.datalog_updating_tips), getString(R.string.all_ok),
                    getString(R.string.all_no),
                    Gravity.CENTER,
                    v -> finish(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    },
                    null);
        } else {
            finish();
        }
    }


    /**
     * 通过设备类型、文件类型 截取不同的文件包
     */

    private void getFilePath() {
        // Reached from a 0x19 reply with no progress parameter, after deviceType (13), version
        // (21) and fotaFileType (65) were stored from that reply; device type "16" selects the
        // ShineX images, any other value the ShineS images.
        LogUtil.d("获取文件类型" + deviceType);
        if (pathBean == null) return;
        if (String.valueOf(16).equals(deviceType)) {
            String shineX_version = pathBean.getShineX_version();
            // String.compareTo compares character by character, so bundled "3.1.0" against device
            // "3.0.9" is positive at the third character; when the result is not positive, path
            // keeps whatever it held before.
            int compare = shineX_version.compareTo(version);
            LogUtil.d("当前文件版本" + shineX_version + "文件对比结果：" + compare);
            if (compare > 0) {
                // Parameter 65 equal to "1" selects the user1 image; any other value selects
                // user2.
                if ("1".equals(fotaFileType)) {
                    path = pathBean.getShineX_user1();
                } else {
                    path = pathBean.getShineX_user2();
                }
            }

        } else {
            String shineS_version = pathBean.getShineS_version();
            int compare = shineS_version.compareTo(version);
            if (compare > 0) {
                if ("1".equals(fotaFileType)) {
                    path = pathBean.getShineS_user1();
                } else {
                    path = pathBean.getShineS_user2();
                }
            }
        }
        // Without a path the method returns and nothing is sent to the device.
        if (TextUtils.isEmpty(path)) return;
        try {
            LogUtil.d("文件包的路径" + path);
            // On IOException file keeps its previous value, so the null check below only passes if
            // some read has succeeded before.
            file = UpdateDatalogUtils.getFileByFis2(path);
            LogUtil.d("文件包的数量" + file.size());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file != null) {
            try {
                sendFileType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the ShineX2 image for uptype (1 full, otherwise differential) and announces its type;
     * reached from connectServer in single-mode setups and from the chooser buttons.
     */
    private void getFileToUp() {
        if (pathBean == null) return;
        if (uptype == 1) {
            path = pathBean.getShineX2_user1();
        } else {
            path = pathBean.getShineX2_user2();
        }
        // With no image for the chosen mode there is nothing to send, so the activity ends after
        // the message.
        if (TextUtils.isEmpty(path)) {
            toast(R.string.soft_update_no);
            finish();
            return;
        }


        try {
            LogUtil.d("文件包的路径" + path);
            file = UpdateDatalogUtils.getFileByFis2(path);
            LogUtil.d("文件包的数量" + file.size());
        } catch (IOException e) {
            // A read failure hides the waiting dialog and shows the error group, from which the
            // retry button restarts through connectSendMsg.
            e.printStackTrace();
            Mydialog.Dismiss();
            toast(R.string.all_failed);
            updataError();
            return;
        }
        if (file != null) {
            try {
                sendFileType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void connectSendMsg() {
        // The waiting dialog stays up until the first BLE reply dismisses it in onEventRespons.
        Mydialog.Show(this);
        connectServer();
    }


    /**
     * 获取蓝牙服务，按支持的升级类型加载文件
     */
    private void connectServer() {
        // Every write in this activity goes through this shared service.
        mService = ShineToosApplication.getContext().getgBleServer();

        try {
            switch (isAllSupport) {
                // Nothing is loaded yet; the chooser buttons set uptype and call getFileToUp.
                case 1://都支持

                    break;
                case 2://支持全量
                    uptype = 1;
                    getFileToUp();
                    break;
                case 3://支持差分
                    uptype = 2;
                    getFileToUp();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets the screen to the in-progress state, then reads parameters 13, 21 and 65 with a 0x19
     * frame; the reply is handled by the 0x19 branch of parserData, which ends in getFilePath.
     */
    private void sendCmdConnect() {
        tvTitle.setText(R.string.datalog_updata);
        tvTips.setText(R.string.datalog_updata_prepar);
        tvTips2.setText(R.string.datalog_updata_wait);
        gropUpdataing.setVisibility(View.VISIBLE);
        gropUpdataError.setVisibility(View.GONE);
        groupReseting.setVisibility(View.GONE);

        byte[] sendMsg_check = new byte[0];
        try {
            int[] address = {13, 21, 65};
            sendMsg_check = DatalogApUtil.sendMsg_blue19((byte) 0x19, devId, address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Mydialog.Show(this);
        mService.writeCharacteristic(sendMsg_check);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRespons(BleEvent event) {
        // Any reply ends the waiting dialog, whatever its content.
        Mydialog.Dismiss();

        byte[] datavalues = event.getDatavalues();
        try {
            // removePro strips the frame wrapper, but the function code is taken from byte 7 of
            // the raw frame, not from the stripped payload.
            byte[] datas = DataLogApDataParseUtil.removePro(datavalues);
            byte cmd = datavalues[7];
            parserData(cmd, datas);

        } catch (Exception e) {
            e.printStackTrace();
            toast(R.string.返回异常);
        }
    }

    private void parserData(byte cmd, byte[] datas) {
        try {
            DatalogResponBean datalogResponBean = DataLogApDataParseUtil.paserData(cmd, datas);
            // A 0x26 reply acknowledges packets; each parameter carries the packet number
            // (dataNum) and a result code.
            if (datalogResponBean.getFuncode() == 0x26) {
                List<DatalogResponBean.ParamBean> paramBeans = datalogResponBean.getParamBeanList();

                for (int j = 0; j < paramBeans.size(); j++) {
                    DatalogResponBean.ParamBean paramBean = paramBeans.get(j);
                    int dataNum = paramBean.getDataNum();
                    int dataCode = paramBean.getDataCode();

                    Log.d("blueupdate", "xzx-currNum: " + currNum + " dataNum: " + dataNum + " file size: " + file.size() + " datacode: " + dataCode);


                    switch (dataCode) {
                        case 0:

                            // An acknowledgement for the last index means every packet arrived,
                            // e.g. with 5 packets dataNum 4; the screen switches to the reset
                            // group and install progress polling begins.
                            if (dataNum == file.size() - 1) {//所有数据已发送完成
                                isUpdating = false;
                                gropUpdataError.setVisibility(View.GONE);
                                gropUpdataing.setVisibility(View.GONE);
                                groupReseting.setVisibility(View.VISIBLE);
                                bpReseting.setProgress(100);
                                tvReseting.setText("100%");
                                checkProgress();
                            } else {//接着发下一包数据
                                // The next packet follows the acknowledged number rather than
                                // currNum, so a reply for packet 2 always sends packet 3.
                                currNum = dataNum + 1;
                                senDataToLoger();
                            }
                            tvTips.setText(R.string.hold_connet_wifi);
                            tvTips2.setText(R.string.datalog_updata_success);
                            // With 10 packets, an acknowledgement for packet 3 sets currNum to 4
                            // and gives (4 + 1) * 100 / 10 = 50 percent.
                            int progress = (currNum + 1) * 100 / file.size();//本地计算
                            LogUtil.d("当前进度........当前包/总数" + currNum + "/" + file.size());
                            bpProgress.setProgress(progress);
                            tvProgress.setText(progress + "%");
                            errornum = 0;
                            break;
                        case 1:
                            // Code 1 resends the same packet; errornum reaches 4 on the fourth
                            // failure in a row, which ends the update.
                            errornum++;
                            if (errornum > 3) {
                                updataError();//发送错误
                            } else {
                                senDataToLoger();//重新发送该包
                            }

                            break;
                        default:
                            // Any other code restarts the whole image from packet 0, counted
                            // against the same failure limit.
                            errornum++;
                            if (errornum > 3) {
                                updataError();
                            } else {
                                currNum = 0;
                                senDataToLoger();
                            }
                            break;
                    }
                }
            } else if (datalogResponBean.getFuncode() == 0x19) {
                // Status 1 only shows a message; the parameters below are still processed.
                if (datalogResponBean.getStatusCode() == 1) {//连接失败
                    toast(R.string.all_failed);
                }
                List<DatalogResponBean.ParamBean> paramBeanList = datalogResponBean.getParamBeanList();

                boolean sendFilePathToLog = false;

                for (int i = 0; i < paramBeanList.size(); i++) {
                    DatalogResponBean.ParamBean paramBean = paramBeanList.get(i);
                    int num = paramBean.getNum();
                    String value = paramBean.getValue();

                    // Empty values are skipped, so such a parameter neither updates state nor
                    // counts as a progress reply.
                    if (TextUtils.isEmpty(value)) continue;
                    Log.d("blueupdate", "xzx-update num: " + num + " value: " + value);

                    switch (num) {
                        case 65:
                            fotaFileType = value;

                            break;
                        case 21:
                            version = value;
                            break;
                        case 101:
                            // Parameter 101 means the transfer has finished and this is a progress
                            // poll, which also stops getFilePath from loading the image again.
                            sendFilePathToLog = true;

                            LogUtil.d("升级进度:" + value);
                            // A non-numeric value throws here and is only logged by the outer
                            // catch, which ends the polling loop.
                            int progress = Integer.parseInt(value);
                            // 100 shows the success dialog after 4 s, and its button finishes the
                            // activity; above 100 shows the error group; below 100 polls again in
                            // 2 s, so polling repeats until the value reaches 100 or more.
                            if (progress == 100) {//升级成功
                                handler.postDelayed(() -> CircleDialogUtils.showCommentDialog(DatalogStep2BlueUpdataActivity.this, getString(R.string.温馨提示), getString(R.string.updata_success), getString(R.string.about_cache_ok), "", Gravity.CENTER, v -> finish(),
                                        null, null), 4000);
                            } else if (progress > 100) {
                                updataError();
                            } else {
                                checkProgress();
                            }
                            break;
                        case 13:

                            deviceType = value;
                            break;
                        default:
                            break;
                    }

                }
                // Without parameter 101 this reply answered the parameter read, so the image is
                // chosen from the values just stored.
                if (!sendFilePathToLog) {
                    getFilePath();
                }
            } else if (datalogResponBean.getFuncode() == 0x18) {//设置文件类型
                int statusCode = datalogResponBean.getStatusCode();

                // Only the reply for parameter 80, the file type, is acted on; status 0 starts the
                // packet transfer at the current currNum.
                if (datalogResponBean.getParamNum() == 80) {
                    if (statusCode == 0) {//发送成功
                        LogUtil.d("设置下发文件类型成功");
                        senDataToLoger();
                    } else {
                        // On failure the dialog's retry resends the file type frame without
                        // reloading the image.
                        CircleDialogUtils.showCommentDialog(this, getString(R.string.reminder), getString(R.string.连接失败),
                                getString(R.string.retry), getString(R.string.all_no),
                                Gravity.CENTER,
                                view -> {
                                    try {
                                        sendFileType();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                },
                                null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //升级错误
    private void updataError() {
        // Clearing isUpdating lets back leave without confirmation, and zeroing errornum gives the
        // next attempt a fresh failure count.
        isUpdating = false;
        errornum = 0;
        gropUpdataError.setVisibility(View.VISIBLE);
        gropUpdataing.setVisibility(View.GONE);
        groupReseting.setVisibility(View.GONE);
    }


    private void senDataToLoger() throws Exception {
        // currNum must lie within 0 to file.size() - 1; exceptions from file.get or frame building
        // go to the caller, which in parserData only logs them.
        isUpdating = true;
        byte[] sendMsg = DatalogApUtil.numberServerPro26((byte) 0x26, devId, file.size() - 1, currNum, file.get(currNum).array());
        mService.writeCharacteristic(sendMsg);
    }


    private void sendFileType() throws Exception {
        isUpdating = true;
        // Full sends "1#type01" and differential "3#type01"; the declared length is the string's
        // own length, 8.
        String fileTye = "1";
        if (uptype == 2) {
            fileTye = "3";
        }
        fileTye += "#type01";
        List<DatalogAPSetParam> paramList = new ArrayList<>();
        DatalogAPSetParam fileTypeParam = new DatalogAPSetParam();
        fileTypeParam.setParamnum(80);
        fileTypeParam.setLength(fileTye.length());
        fileTypeParam.setValue(fileTye);
        paramList.add(fileTypeParam);

        byte[] settingPorl = DatalogApUtil.sendMsg_bt18((byte) 0x18, devId, paramList);
        // The dialog is dismissed by the 0x18 reply in onEventRespons.
        Mydialog.Show(this);

        mService.writeCharacteristic(settingPorl);
    }


    private void checkProgress() {
        // Reads parameter 101 after 2 s; the reply reaches the 0x19 branch, which may schedule
        // this again.
        handler.postDelayed(() -> {
            int[] address = {101};
            byte[] sendMsg_check = new byte[0];
            try {
                sendMsg_check = DatalogApUtil.sendMsg_blue19((byte) 0x19, devId, address);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mService.writeCharacteristic(sendMsg_check);
        }, 2000);
    }


    @OnClick({R.id.btn_retry, R.id.btn_check_host, R.id.tv_full, R.id.tv_diff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                // Retry restarts from packet 0 and runs connectServer again with the mode chosen
                // in initViews.
                currNum = 0;
                connectSendMsg();
                break;
            case R.id.btn_check_host:
                tosettingWifi();
                break;
            case R.id.tv_full:
                uptype = 1;

                try {
                    getFileToUp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_diff:
                uptype = 2;

                try {
                    getFileToUp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void tosettingWifi() {
        // Opens the system Wi-Fi settings screen by its action string.
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                quiteDialog();
                // Back is consumed here, and quiteDialog decides whether the activity finishes.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending polls and the delayed success dialog are dropped first, so none of them run
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // The BLE link is kept across pauses (for example via Wi-Fi settings) and dropped here.
        mService.disconnect();
    }

}
