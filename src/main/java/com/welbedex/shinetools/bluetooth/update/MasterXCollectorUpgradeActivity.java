/*
 * Runs a Bluetooth firmware upgrade of a collector from this screen. initViews reads the stored
 * firmware paths and decides whether the user must choose between full and differential files.
 * initData then connects through the shared BleService and, when no choice is needed, unzips the
 * package into a list of packets. Replies arrive as BleEvent messages on the main thread, and
 * parserData dispatches them by function code: a code 24 reply to the file-type setting starts
 * sending, each code 38 acknowledgement sends the next packet from currNum, and code 25 replies
 * carry either device parameters or the progress that checkProgress polls every two seconds. The
 * upgrade ends on the reboot screen when progress reaches 100, or on the error view after repeated
 * failures or a disconnect.
 */
package com.welbedex.shinetools.bluetooth.update;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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

import com.clj.fastble.utils.HexUtil;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.BleService;
import com.welbedex.shinetools.bluetooth.ConfigManager;
import com.welbedex.shinetools.bluetooth.eventbus.BleConnectStateEventMessage;
import com.welbedex.shinetools.bluetooth.eventbus.BleEvent;
import com.welbedex.shinetools.db.realm.RealmUtils;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.FileUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.datalogupdata.FilePathBean2;
import com.welbedex.shinetools.utils.datalogupdata.UpdateDatalogUtils;
import com.mylhyl.circledialog.BaseCircleDialog;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterXCollectorUpgradeActivity extends BaseActivity {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.bp_progress)
    ProgressBar bpProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_reseting)
    TextView tvReseting;
    @BindView(R.id.bp_reseting)
    ProgressBar bpReseting;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_tips2)
    TextView tvTips2;
    @BindView(R.id.grop_updataing)
    Group gropUpdataing;
    @BindView(R.id.iv_updata_error)
    ImageView ivUpdataError;
    @BindView(R.id.tv_error_tittle)
    TextView tvErrorTittle;
    @BindView(R.id.tv_error_check)
    TextView tvErrorCheck;
    @BindView(R.id.grop_updata_error)
    Group gropUpdataError;
    @BindView(R.id.iv_updata)
    ImageView ivUpdata;
    @BindView(R.id.grop_reseting)
    Group groupReseting;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.grop_choose)
    Group gpChoose;
    private static final String TAG = "MasterXCollectorUpgrade";
    @BindView(R.id.tv_retry)
    TextView tv_retry;
    @BindView(R.id.tv_host_name)
    TextView tvHostName;
    /**
     * 1 when both full and differential files exist and the user must choose, 2 when only the full
     * file exists, 3 otherwise. It is set in initViews and read by connectServer and by the retry
     * button.
     */
    private int isAllSupport;
    private String devId;
    /**
     * Upgrade packets read from the unzipped file. Packet i is sent as index i, and file.size() -
     * 1 is sent in every frame as the last index.
     */
    private List<ByteBuffer> file;
    private String path;
    /**
     * Not reset by retry, so after a failure the file-type reply resumes from the last
     * acknowledged packet. Only an unexpected dataCode in a code 38 reply sets it back to 0.
     */
    private int currNum = 0;//当前发送的包的索引
    private String version = "";//自己的固件版本
    private String deviceType = "";//自己的设备类型
    /**
     * Overwritten by parameter 65 of a code 25 reply. getFilePath picks the user1 path only for
     * "1" and the user2 path for any other value.
     */
    private String fotaFileType = "1";//1全量，2差分
    /**
     * Counts failed packet replies in a row. It is reset on each accepted packet and in
     * updataError, so the fourth failure in a row shows the error view.
     */
    private int errornum = 0;
    /**
     * True from the first file-type or packet send until completion or error. While it is true,
     * back and the toolbar arrow ask for confirmation before closing.
     */
    private boolean isUpdating = false;
    private int port;
    private String ip;
    private BleService mService;
    /**
     * Chooses the stored path in getFileToUp and the type string in sendFileType. Any value other
     * than 2 is treated as full.
     */
    private int uptype;//1:全量；2：差分
    private FilePathBean2 pathBean;
    /**
     * Set from the device's parameter 101, set to 100 after the last packet, and reset to 0 on
     * each packet reply. A connection message while it is below 100 shows the error view.
     */
    private int updateProgress = 0;


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the Bluetooth link whenever the screen leaves the foreground. If that posts a
        // connection-state message, onEventTask shows the error view unless progress already
        // reached 100.
        mService.disconnect();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_shine_master_x_update;
    }

    @Override
    public void initData() {
        // devId must be set before any command is built, because every frame below carries it.
        devId = ConfigManager.getInstance().getConfigBean().getSerialNumber();
        connectSendMsg();
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbar.setNavigationIcon(R.drawable.icon_return);
        // The arrow goes through quiteDialog like the back key, so closing during an upgrade needs
        // confirmation.
        toolbar.setNavigationOnClickListener(v -> quiteDialog());

        tvTitle.setText(R.string.datalog_updata);
        tvTips.setText(R.string.datalog_updata_prepar);
        tvTips2.setText(R.string.datalog_updata_wait);

        // Holds the stored paths and the version saved with them. version is later replaced by the
        // device's own version when parameter 21 arrives in a code 25 reply.
        pathBean = RealmUtils.queryFilePathList();
        String filePathUP1 = pathBean.getShine_master_x_user1();
        String filePathUP2 = pathBean.getShine_master_x_user2();
        version = pathBean.getShine_master_x_version();
        //如果都匹配
        if (!TextUtils.isEmpty(filePathUP1) && !TextUtils.isEmpty(filePathUP2)) {
            // Both files exist: the choice group is shown, and nothing is sent until tv_diff or
            // tv_full is tapped.
            gpChoose.setVisibility(View.VISIBLE);
            gropUpdataing.setVisibility(View.GONE);
            gropUpdataError.setVisibility(View.GONE);
            groupReseting.setVisibility(View.GONE);
            isAllSupport = 1;
            //只匹配全量
        } else if (!TextUtils.isEmpty(filePathUP1)) {
            gpChoose.setVisibility(View.GONE);
            gropUpdataing.setVisibility(View.VISIBLE);
            gropUpdataError.setVisibility(View.GONE);
            groupReseting.setVisibility(View.GONE);
            isAllSupport = 2;
            //只有差分
        } else {
            gpChoose.setVisibility(View.GONE);
            gropUpdataing.setVisibility(View.VISIBLE);
            gropUpdataError.setVisibility(View.GONE);
            groupReseting.setVisibility(View.GONE);
            isAllSupport = 3;
        }
    }

    private void quiteDialog() {
        if (isUpdating) {
            // Confirming finishes the screen and cancelling does nothing; the upgrade itself is
            // not stopped by this dialog.
            CircleDialogUtils.showCommentDialog(this, getString(R.string.温馨提示), getString(R.string.datalog_updating_tips), getString(R.string.all_ok), getString(R.string.all_no), Gravity.CENTER, v -> finish(), v -> { }, null);
        } else {
            finish();
        }
    }


    /**
     * 获取文件路径
     */
    private void getFilePath() {
        LogUtil.d("获取文件类型" + deviceType);
        // Runs after a code 25 reply without a progress parameter. Device type "16" uses the
        // ShineX entries and any other type the Shine Master X entries. In both cases the stored
        // version must sort after the device version as a string (for example "2.1" against "2.0"
        // gives a positive compareTo); otherwise path is left unchanged.
        if (pathBean == null) return;
        if (String.valueOf(16).equals(deviceType)) {
            String shineX_version = pathBean.getShineX_version();
            int compareTo = shineX_version.compareTo(version);
            LogUtil.d("当前文件版本" + shineX_version + "文件对比结果：" + compareTo);
            //对比数据库与本地版本、数据库版本高可以升级
            if (compareTo > 0) {
                if ("1".equals(fotaFileType)) {//如果是全量
                    path = pathBean.getShineX_user1();
                } else {
                    path = pathBean.getShineX_user2();
                }
            }
        } else {
            //对比数据库与本地版本、数据库版本高可以升级
            if (pathBean.getShine_master_x_version().compareTo(version) > 0) {
                if ("1".equals(fotaFileType)) {//如果是全量
                    path = pathBean.getShine_master_x_user1();
                } else {
                    path = pathBean.getShine_master_x_user2();
                }
            }
        }

        // No file was chosen, so nothing is sent.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            LogUtil.d("文件包的路径" + path);
            // unZipFile replaces path with the extracted file, so it must run before getFileByFis2
            // reads path.
            unZipFile();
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

    private void unZipFile() {

        // Extracts into a folder named after the version next to the archive. For example,
        // dir/pkg.zip with version 2.0 extracts into dir/2.0/.
        String fileRoot = new File(path).getParent() + File.separator + version + File.separator;

        try {
            List<File> unzipFiles = FileUtils.getShineMasterXFileFromZip(fileRoot, path, "ShineMaster-X.tar.bz2");
            // Only the first extracted file is used, and an empty result throws here. The
            // IOException is rethrown unchecked, so it passes the IOException catches of the
            // callers and reaches their catch of Exception.
            path = unzipFiles.get(0).getAbsolutePath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    private void getFileToUp() {
        if (pathBean == null) {
            return;
        }

        // uptype 1 takes the full file and any other value the differential file. Unlike
        // getFilePath, this path makes no version check.
        if (uptype == 1) {
            path = pathBean.getShine_master_x_user1();
        } else {
            path = pathBean.getShine_master_x_user2();
        }
        if (TextUtils.isEmpty(path)) {
            // There is no package to send, so the screen closes.
            toast(R.string.soft_update_no);
            finish();
        } else {
            try {
                unZipFile();
                file = UpdateDatalogUtils.getFileByFis2(path);
            } catch (IOException e) {
                e.printStackTrace();
                // On a read failure the loading dialog from connectSendMsg is closed and the error
                // view is shown; retry starts over from there.
                Mydialog.Dismiss();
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

    }


    /**
     * 连接发送指令
     */
    private void connectSendMsg() {
        // The loading dialog stays until the next BleEvent dismisses it, whatever that reply
        // contains.
        Mydialog.Show(this);
        connectServer();

    }


    /**
     * 连接蓝牙的对应设备
     */
    private void connectServer() {
        mService = ShineToosApplication.getContext().getgBleServer();
        if (!mService.isConneted) {
            mService.reConnect();
        }
        // Connect type 1 is set back to 0 in onDestroy.
        mService.setConnectType(1);
        LogUtil.i("connectServer:001 " + mService.isConneted);
        try {
            // For isAllSupport 1 nothing is sent yet; the upgrade starts from onViewClicked when a
            // file type is chosen.
            switch (isAllSupport) {
                case 1://两个都支持
                    break;
                case 2://只支持全量
                    uptype = 1;
                    getFileToUp();
                    break;
                case 3://只支持差分
                    uptype = 2;
                    getFileToUp();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shared by the progress polls and the delayed move to the reboot screen, so onDestroy can
     * cancel both with one call.
     */
    private Handler handler = new Handler();

    /**
     * 发送蓝牙连接指令
     */
    private void sendCmdConnect() {
        // Puts the view back into the in-progress state and asks the device, with code 25, for
        // parameters 13, 21 and 65. parserData stores the answers in deviceType, version and
        // fotaFileType and then calls getFilePath.
        tvTitle.setText(R.string.datalog_updata);
        tvTips.setText(R.string.datalog_updata_prepar);
        tvTips2.setText(R.string.datalog_updata_wait);
        gropUpdataing.setVisibility(View.VISIBLE);
        gropUpdataError.setVisibility(View.GONE);
        groupReseting.setVisibility(View.GONE);

        // If building the frame throws, the empty array is still written below.
        byte[] sendcmd = new byte[0];
        try {
            int[] ints = new int[3];
            ints[0] = 13;//设备类型
            ints[1] = 21;//版本
            ints[2] = 65;//全量文件

            sendcmd = DatalogApUtil.sendMsg_blue19((byte) 25, devId, ints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Mydialog.Show(this);
        mService.writeCharacteristic(sendcmd);
    }

    /**
     * 接收蓝牙返回数据
     *
     * @param bleEvent bleEvent
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRespons(BleEvent bleEvent) {
        // Any reply closes the loading dialog before it is parsed.
        Mydialog.Dismiss();
        byte[] datavalues = bleEvent.getDatavalues();
        LogUtil.i("-----parserData: 蓝牙回应的原始数据：" + HexUtil.formatHexString(datavalues, true));
        try {
            // Byte 7 of the raw frame is passed as the function code, and removePro strips the
            // protocol header. A short frame or a parse failure only shows a toast.
            parserData(datavalues[7], DataLogApDataParseUtil.removePro(datavalues));
        } catch (Exception e) {
            e.printStackTrace();
            toast(R.string.返回异常);
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTask(BleConnectStateEventMessage msg) {
        LogUtil.i("onEventTask: 收到了断开的信息");
        // Every connection-state message is handled as a disconnect. After progress reaches 100 it
        // is ignored, so the wait for the reboot screen is not interrupted.
        if (updateProgress < 100) {
            updataError();
        }


    }


    /**
     * 解析去除协议头后的数据
     *
     * @param funcode 功能码
     * @param data    去除协议头后的数据
     */
    @SuppressLint("SetTextI18n")
    private void parserData(byte funcode, byte[] data) {
        LogUtil.i(funcode + "-----parserData: 001蓝牙回应：去除协议头后的数据" + HexUtil.formatHexString(data, true));
        try {
            DatalogResponBean bean = DataLogApDataParseUtil.paserData(funcode, data);
            // Code 38 acknowledges one upgrade packet, and dataNum is the packet index the device
            // reports.
            if (bean.getFuncode() == 38) {
                List<DatalogResponBean.ParamBean> dataBeans = bean.getParamBeanList();
                for (int i = 0; i < dataBeans.size(); i++) {
                    DatalogResponBean.ParamBean dataBean = dataBeans.get(i);
                    int index = dataBean.getDataNum();
                    int dataCode = dataBean.getDataCode();
                    Log.d("blueupdate", "xzx-currNum: " + currNum + " dataNum: " + index + " file size: " + file.size() + " datacode: " + dataCode);
                    switch (dataCode) {
                        case 0://新包
                            // Example with 50 packets: an acknowledgement for index 9 sets currNum
                            // to 10 and sends packet 10. The acknowledgement for index 49 is the
                            // last one; after it the device's own progress is polled.
                            if (index != file.size() - 1) {//传送中...
                                updateProgress = 0;
                                index += 1;
                                currNum = index;
                                senDataToLoger();
                            } else {
                                isUpdating = false;
                                updateProgress = 100;
                                bpReseting.setProgress(100);
                                tvReseting.setText("100%");
                                checkProgress();
                            }
                            tvTips.setText(getString(R.string.text_colletor_upgrading));
                            tvTips2.setText(R.string.datalog_updata_success);
                            // Integer division. With 50 packets and currNum 10 this gives (10 + 1)
                            // * 100 / 50 = 22. After the last acknowledgement currNum is still 49,
                            // which gives 100.
                            int progress = ((currNum + 1) * 100) / file.size();
                            LogUtil.d("当前进度........当前包/总数" + currNum + "/" + file.size());
                            tv_retry.setText("重试升级----当前包/总数：" + currNum + "/" + file.size());
                            bpProgress.setProgress(progress);
                            tvProgress.setText(progress + "%");
                            errornum = 0;
                            break;
                        case 1:
                            // Status 1 resends the same currNum packet. A fourth failure in a row
                            // shows the error view.
                            errornum += 1;
                            updateProgress = 0;
                            if (errornum > 3) {
                                updataError();
                            } else {
                                senDataToLoger();
                            }
                            break;
                        default:
                            errornum += 1;
                            if (errornum > 3) {
                                updataError();
                            } else {
                                // Any other status restarts the transfer from packet 0, under the
                                // same limit of three retries.
                                currNum = 0;
                                senDataToLoger();
                            }
                            break;
                    }
                }
            } else if (bean.getFuncode() == 25) {//获取
                // Code 25 replies carry either device parameters or the progress value;
                // isCheckProgress records which kind this one was.
                boolean isCheckProgress = false;
                int status = bean.getStatusCode();
                if (status == 1) {
                    toast(R.string.all_failed);
                }
                List<DatalogResponBean.ParamBean> paramBeans = bean.getParamBeanList();

                for (int i = 0; i < paramBeans.size(); i++) {
                    DatalogResponBean.ParamBean paramBean = paramBeans.get(i);

                    int itemNum = paramBean.getNum();
                    String itemValue = paramBean.getValue();

                    // Empty values are skipped, so a missing parameter keeps the field's earlier
                    // value.
                    if (TextUtils.isEmpty(itemValue)) continue;

                    Log.d("blueupdate", "xzx-update num: " + itemNum + " value: " + itemValue);

                    switch (itemNum) {
                        case 13://设备类型
                            deviceType = itemValue;
                            break;
                        case 21://版本
                            version = itemValue;
                            break;
                        case 65:
                            fotaFileType = itemValue;
                            break;
                        case 101:
                            isCheckProgress = true;
                            LogUtil.d("升级进度:" + itemValue);
                            // Parameter 101 is the device-side progress in percent. A non-numeric
                            // value throws here and is logged by the outer catch.
                            int progress = Integer.parseInt(itemValue);

                            updateProgress = progress;
                            if (progress == 100) {
                                BaseCircleDialog dialog = CircleDialogUtils.showNotitleDialog(this, getString(R.string.updata_success));
                                // Posted on the activity handler, so onDestroy's
                                // removeCallbacksAndMessages cancels this callback.
                                handler.postDelayed(() -> {
                                    dialog.dismiss();
                                    startActivity(new Intent(this, CollectorReBootingActivity.class));
                                    finish();
                                }, 2000);


                            } else if (progress > 100) {
                                updataError();
                            } else {
                                // Below 100 another poll follows in two seconds, so checkProgress
                                // and this branch form a loop that ends at 100 or above.
                                checkProgress();
                            }
                            break;
                    }
                }

                // A reply without parameter 101 is an answer to a parameter query, so the file is
                // chosen and sent next.
                if (!isCheckProgress)
                    getFilePath();

            } else if (bean.getFuncode() == 24) {
                int state = bean.getStatusCode();
                int paramNum = bean.getParamNum();
                // Only the reply for parameter 80, the file type, is acted on. Status 0 starts
                // sending from the current currNum.
                if (paramNum == 80) {
                    if (state == 0) {
                        LogUtil.d("MasterXCollectorUpgrade设置下发文件类型成功");
                        senDataToLoger();
                    } else {
                        // Any non-zero status offers a retry that resends the file type. Declining
                        // leaves the screen as it is.
                        CircleDialogUtils.showCommentDialog(this, getString(R.string.reminder), getString(R.string.连接失败), getString(R.string.retry), getString(R.string.all_no), Gravity.CENTER, dialog -> {
                            try {
                                sendFileType();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, null);

                    }
                }
            }
        } catch (Exception e) {
            LogUtil.i("MasterXCollectorUpgrade" + funcode + "-----parserData: 009当前有读取到数据" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 升级出错界面
     */
    private void updataError() {
        // Clearing isUpdating lets back close the screen without confirmation. The retry button in
        // the error group starts again through connectSendMsg.
        isUpdating = false;
        errornum = 0;
        gropUpdataError.setVisibility(View.VISIBLE);
        gropUpdataing.setVisibility(View.GONE);
        groupReseting.setVisibility(View.GONE);
    }

    /**
     * 发送升级包
     *
     * @throws Exception
     */
    private void senDataToLoger() throws Exception {
        isUpdating = true;
        // Each frame carries the last index, the current index and that packet's bytes. The
        // device's code 38 reply decides which index is sent next.
        byte[] sendCmd = DatalogApUtil.numberServerPro26((byte) 38, devId, file.size() - 1, currNum, file.get(currNum).array());
        mService.writeCharacteristic(sendCmd);
    }

    /**
     * 发送升级文件类型
     *
     * @throws Exception
     */
    private void sendFileType() throws Exception {
        // Sets parameter 80 with code 24: uptype 2 sends "3#type01" and any other value
        // "1#type01". The device's code 24 reply starts the packet transfer.
        isUpdating = true;
        String fileType = "";
        if (uptype == 2) {//差分
            fileType = "3#type01";
        } else {//全量
            fileType = "1#type01";
        }

        List<DatalogAPSetParam> datalogAPSetParams = new ArrayList<>();
        DatalogAPSetParam fileTypeParam = new DatalogAPSetParam();
        fileTypeParam.setParamnum(80);
        fileTypeParam.setLength(fileType.length());
        fileTypeParam.setValue(fileType);
        datalogAPSetParams.add(fileTypeParam);

        byte[] sendCmd = DatalogApUtil.sendMsg_bt18((byte) 24, devId, datalogAPSetParams);
        Mydialog.Show(this);
        mService.writeCharacteristic(sendCmd);
    }

    private void checkProgress() {
        // Waits two seconds, then asks for parameter 101 with code 25. The reply returns through
        // parserData's code 25 branch.
        handler.postDelayed(() -> {
            int sendNums[] = {101};
            byte[] sendCmd = new byte[0];
            try {
                sendCmd = DatalogApUtil.sendMsg_blue19((byte) 25, devId, sendNums);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If building the frame threw, the empty array is still written.
            mService.writeCharacteristic(sendCmd);

        }, 2 * 1000);
    }


    @OnClick({R.id.btn_retry, R.id.tv_diff, R.id.tv_full, R.id.tv_host_name})
    public void onViewClicked(View view) {
        // The diff and full taps set uptype before getFileToUp reads it, so the order of these two
        // steps matters.
        switch (view.getId()) {
            case R.id.tv_diff://差分
                uptype = 2;
                try {
                    getFileToUp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_full://全量
                uptype = 1;
                try {
                    getFileToUp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_retry:
                // Starts again from the connection step. Choice mode shows the choice group again;
                // otherwise connectServer calls getFileToUp, and currNum keeps its value.
                connectSendMsg();
                gpChoose.setVisibility(isAllSupport == 1 ? View.VISIBLE : View.GONE);
                gropUpdataing.setVisibility(isAllSupport == 1 ? View.GONE : View.VISIBLE);
                gropUpdataError.setVisibility(View.GONE);
                groupReseting.setVisibility(View.GONE);
                break;
            case R.id.tv_host_name:
                // No action is tied to this view.
                break;
        }
    }


    /**
     * 跳转到系统设置
     */
    private void tosettingWifi() {
        // Opens the system Wi-Fi settings screen.
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiSettingsIntent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and handled by quiteDialog, so it never closes the screen directly.
            quiteDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the connect type set in connectServer, then removes pending polls and the
        // delayed reboot navigation before the handler is dropped.
        mService.setConnectType(0);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
