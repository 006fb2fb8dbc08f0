/*
 * Runs a Bluetooth LE device search screen: a BleScanController, fed with this activity's
 * lifecycle events, reports found devices into a RecyclerView list and signals when scanning
 * stops. A ripple animation shows the search in progress. A result panel or a failure panel
 * appears 1.5 s after the first result or scan stop. Tapping a row, returning a matching "sn" from
 * another screen, or rescanning and finding the last tapped name starts a connection through
 * LocalManager's client. The shared field pos picks which row the connection callbacks update. On
 * success a connected dialog is shown and, when type is 6, after 2 s the app opens
 * USToolsMainActivityV2 and finishes every activity registered with FinishActivityManager.
 */
package com.welbedex.shinetools.bluetooth;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.BlueToothAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.bean.BleBean;
import com.welbedex.shinetools.bluetooth.bean.DatalogConfigBean;
import com.welbedex.shinetools.db.realm.RealmUtils;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.module.UsTutorialActivity;
import com.welbedex.shinetools.module.localbox.ustool.USToolsMainActivityV2;
import com.welbedex.shinetools.module.localbox.ustool.controller.BleScanController;
import com.welbedex.shinetools.socket2.BleClient;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.FinishActivityManager;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.datalogupdata.FilePathBean2;
import com.welbedex.shinetools.widget.RippleBackground;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleColor;
import com.mylhyl.circledialog.res.values.CircleDimen;

import java.util.ArrayList;
import java.util.List;

public class BleScanActivity extends BaseActivity implements BleScanManager.ScanListeners, BleScanManager.ConnetedListeners {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rlv_bluetooth)
    RecyclerView rlvBlueTooth;

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ripple)
    RippleBackground ripple;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.tv_nearby_blue)
    TextView tvNearbyBlue;
    @BindView(R.id.cl_result)
    LinearLayout clResult;
    @BindView(R.id.tv_search_text)
    TextView tvSearchText;
    @BindView(R.id.tv_error_text)
    TextView tvError;
    @BindView(R.id.bluetooth_scan_fail)
    View blueScanFail;

    private BlueToothAdapter mAdapter;
    /**
     * True from startSearchAnim until scanStop; reScan does nothing while it is set, so a scan
     * cannot be restarted over a running one.
     */
    private boolean mScaning = false;
    /**
     * Connected dialog from toUsToolsConfig; onConnectFail dismisses it only while it is showing
     * and cancels the pending navigation with it.
     */
    private BaseCircleDialog dialogSucceeded;
    /**
     * Index of the row whose status setBleConnStatus updates. It is -1 after a failed lookup in
     * onActivityResult or after a rescan, and status callbacks then update no row.
     */
    private int pos = 0;
    /**
     * Created in initData with this activity as both listeners and added as a lifecycle observer;
     * onDestroy drops the reference.
     */
    private BleScanController bleScanController;
    /**
     * Set once per scan and cleared in reScan, so the delayed result panel is scheduled only for
     * the first result or scan stop of each scan.
     */
    private boolean isAnimShowed = false;

    /**
     * Taken from the "key_wifi_type" extra, default 0; toUsToolsConfig schedules navigation only
     * when it equals 6.
     */
    private int type;
    /**
     * Taken from the "scan_result" extra; isExist matches row names against it to decide whether
     * tvRight is shown.
     */
    private String sn;
    /**
     * Name of the last tapped row; when a later scan reports a device with this name, addBleData
     * stops scanning and reconnects to it.
     */
    private String datalogSn;
    /**
     * Row last updated by setBleConnStatus; its type is sent as "device_type" when navigating. The
     * local bleBean inside connect is a different variable.
     */
    private BleBean bleBean;
    private static final String VERSION_SEND_ID = "version_send_id";
    private String version = "";
    private String deviceType = "";
    private FilePathBean2 pathBean;
    /**
     * True between onResume and onPause; a connection success that arrives while it is false shows
     * no dialog and navigates nowhere.
     */
    private boolean isVisible = true;
    /**
     * Bound to the main looper so runnableToUsTools can be posted and later removed from the same
     * queue.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentView() {
        return R.layout.activity_ble_scan;
    }

    @Override
    protected void initViews() {
        // Registering here lets finishAllActivity in toUsToolsMainActivity close this screen too;
        // onDestroy unregisters it.
        FinishActivityManager.getManager().addActivity(this);
        // Binding must happen before any bound view field below is touched, or those fields are
        // still null.
        ButterKnife.bind(this);
        pathBean = RealmUtils.queryFilePathList();
        initToobar(toolbar);

        tvTitle.setText(R.string.bluetooth_search);

        initRecyclerView();



        // The error panel text is three strings, one per line.
        tvError.setText(getString(R.string.bluetooth_onoff)+"\n"+
                getString(R.string.two_press)+"\n"+
                getString(R.string.disconnect_retry));

        // Starting layout: only the note is visible; the result panel, rescan link and failure
        // panel stay hidden until the first scan result or scan stop.
        tvSearchText.setVisibility(View.GONE);
        clResult.setVisibility(View.GONE);
        tvNote.setVisibility(View.VISIBLE);
        blueScanFail.setVisibility(View.GONE);
        tvRight.setOnClickListener(view -> {
            // Local debug mode is reset to 0 before the tutorial screen opens.
            ModbusUtil.setLocalDebugMode(0);
            ActivityUtils.startActivity(BleScanActivity.this, new Intent(BleScanActivity.this, UsTutorialActivity.class), true);
        });
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("key_wifi_type", 0);
        sn = getIntent().getStringExtra("scan_result");
        // The ripple starts and mScaning is set before the controller exists, so a reScan request
        // is ignored from the very start.
        startSearchAnim();
        bleScanController = new BleScanController(this, this);

        getLifecycle().addObserver(bleScanController);
        ((BleClient) LocalManager.getClient()).setBleDataCallBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    private void initRecyclerView() {
        mAdapter = new BlueToothAdapter(R.layout.item_blue_tooth, new ArrayList<>());
        rlvBlueTooth.setLayoutManager(new LinearLayoutManager(this));
        rlvBlueTooth.setAdapter(mAdapter);
        // Every row is first marked "disconnet". The tapped row becomes "conneting", and pos
        // points at it so later status callbacks update that row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            resetConnectStatus();
            pos = position;

            BleBean bean = mAdapter.getData().get(position);
            // Remembering the name lets addBleData reconnect automatically if a rescan finds the
            // same device.
            datalogSn = bean.getBleName();
            bean.setStatus("conneting");
            connect(mAdapter.getData().get(position).getBleName(), mAdapter.getData().get(position).getAddress());
        });
    }

    private void resetConnectStatus() {
        if (mAdapter.getData().size() != 0) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                BleBean bean = mAdapter.getData().get(i);
                bean.setStatus("disconnet");
            }
        }
    }

    /**
     * Builds a BleBean from name and address only; the status updates it triggers still land on
     * the row at pos, not on this bean.
     */
    private void connect(String name, final String address) {
        BleBean bleBean = new BleBean(name, address);
        // BleManager gets the device info before the client starts connecting. The client's link
        // to an earlier device ends first: connected, it would neither connect nor call back.
        LocalManager.getClient().close();
        BleManager.getInstance().setBleInfo(bleBean);
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                setBleConnStatus(bleBean, "conneting");
            }

            @Override
            public void onConnectSuccess() {
                // Success is ignored while the screen is paused, so no dialog is stacked over
                // another screen.
                if(!isVisible) return;
                toUsToolsConfig();
            }

            @Override
            public void onConnectFail() {
                setBleConnStatus(bleBean, "disconnet");
                // The pending navigation is cancelled only together with a showing dialog, so a
                // failure after success keeps the user on this screen.
                if (dialogSucceeded != null && dialogSucceeded.isVisible()) {
                    mainHandler.removeCallbacks(runnableToUsTools);
                    dialogSucceeded.dialogDismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result closes this screen, whatever the request code.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        switch (requestCode) {
            case 1:
                // Request 1 restarts scanning through the controller.
                bleScanController.startScan();
                break;

            case 100:
                // The returned "sn" must equal a row name exactly, and the first match wins. With
                // rows [A, B], "B" gives position 1 and connects B. "C" gives -1 and shows the
                // failure panel.
                String typedSn = data.getStringExtra("sn");
                List<BleBean> rows = mAdapter.getData();
                int position = -1;
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).getBleName().equals(typedSn)) {
                        position = i;
                        break;
                    }
                }
                pos = position;
                if (position == -1) {
                    blueScanFail.setVisibility(View.VISIBLE);
                    ripple.setVisibility(View.GONE);
                    tvNote.setVisibility(View.GONE);
                    clResult.setVisibility(View.GONE);
                    tvSearchText.setVisibility(View.GONE);
                } else {
                    BleBean bean = rows.get(position);
                    bean.setStatus("conneting");
                    connect(bean.getBleName(), bean.getAddress());
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        bleScanController = null;
        FinishActivityManager.getManager().removeActivity(this);
    }

    @Override
    public List<BleBean> getBleData() {
        return mAdapter.getData();
    }

    @Override
    public void addBleData(BleBean bleBean) {
        // Each reported device is appended, so its index is the list size minus one at that
        // moment.
        mAdapter.addData(bleBean);
        showScanResult();
        final BleBean bean = bleBean;
        // equals is called on the row name, so datalogSn being null simply never matches.
        if (bleBean.getBleName().equals(datalogSn)) {
            // Scanning stops before the one-second delay; the connection starts only after it
            // ends.
            BleManager.getInstance().stopLeScan();
            new Handler().postDelayed(() -> {
                resetConnectStatus();
                // pos is computed when the delay ends, as the last index of the list at that time.
                pos = mAdapter.getData().size() - 1;
                mAdapter.getData().get(pos).setStatus("conneting");
                connect(bean.getBleName(), bean.getAddress());
            }, 1000);
        }

    }

    private void showScanResult() {
        // isAnimShowed lets only the first call per scan schedule the result panel; later calls
        // still refresh the count and tvRight.
        if (!isAnimShowed) {
            isAnimShowed = true;
            new Handler().postDelayed(() -> {
                showResult();
                tvNote.setVisibility(View.GONE);
            }, 1500);
        }
        // For example, three rows give the label text followed by "(3)".
        String text = getString(R.string.nearby_bluetooth) + "(" + mAdapter.getData().size() + ")";
        tvNearbyBlue.setText(text);

        // tvRight is hidden once the wanted sn is among the rows, and shown otherwise.
        if (isExist()) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scanStop() {
        mScaning = false;
        stopSearchAnim();
        // The ripple shrinks when scanning ends; reScan restores it with scaleBigAnimator.
        scaleZoomAnimator();
        showScanResult();
    }

    private void reScan() {
        if (mScaning) {
            return;
        }
        // pos becomes -1 so status callbacks from an earlier connection update nothing.
        // isAnimShowed resets so the result panel is scheduled again for this scan.
        mAdapter.getData().clear();
        pos = -1;
        isAnimShowed = false;

        String text = getString(R.string.nearby_bluetooth) + "(" + 0 + ")";
        tvNearbyBlue.setText(text);
        startSearchAnim();
        scaleBigAnimator();
        bleScanController.startScan();
    }

    /**
     * Both the rescan link and the retry button arrive here through the view binding.
     */
    @OnClick({R.id.tv_search_text, R.id.tv_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_text:
                reScan();
                break;
            case R.id.tv_retry:
                // Retry restores the scanning layout hidden by the failure panel before
                // rescanning.
                blueScanFail.setVisibility(View.GONE);
                ripple.setVisibility(View.VISIBLE);
                tvNote.setVisibility(View.GONE);
                clResult.setVisibility(View.VISIBLE);
                tvSearchText.setVisibility(View.VISIBLE);
                reScan();
                break;
        }
    }

    @Override
    public void setBleConnStatus(BleBean bleBean, String status) {
        final List<BleBean> data = mAdapter.getData();
        // Nothing is updated when pos is outside the list. Otherwise the row at pos is updated, not
        // the passed bean, and that row is kept in this.bleBean for later navigation.
        if (pos < 0 || pos >= data.size()) return;
        (this.bleBean = data.get(pos)).setStatus(status);
        // The whole list is redrawn, since only the index is known.
        mAdapter.notifyDataSetChanged();
    }

    private void toUsToolsConfig() {
        dialogSucceeded = new CircleDialog.Builder()
                .setWidth(0.75f)
                .setCancelable(false)
                .setBodyView(R.layout.dialog_bluetooth_conneted, view -> view.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND,
                        CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS)))
                .show(getSupportFragmentManager());

        // For any other type the dialog, which cannot be cancelled, stays open and nothing is
        // scheduled here.
        if(type==6){
            // Removing first keeps at most one navigation pending if success is reported twice.
            mainHandler.removeCallbacks(runnableToUsTools);
            mainHandler.postDelayed(runnableToUsTools,2000);
        }
    }
    /**
     * Kept in a field so the very same instance can be removed from mainHandler.
     */
    Runnable runnableToUsTools=this::toUsToolsMainActivity;
    private void toUsToolsMainActivity() {
        // Dismisses the dialog, opens the tools screen with the row's type, then finishes every
        // activity registered with the manager, this one included.
        dialogSucceeded.dialogDismiss();
        Intent intent = new Intent(BleScanActivity.this, USToolsMainActivityV2.class);
        intent.putExtra("device_type", bleBean.getType());
        startActivity(intent);
        FinishActivityManager.getManager().finishAllActivity();
    }

    /**
     * 开始扫描动画
     */
    private void startSearchAnim() {
        mScaning = true;
        ripple.startRippleAnimation();
    }

    /**
     * 停止扫描动画
     */
    private void stopSearchAnim() {
        ripple.stopRippleAnimation();
    }

    /**
     * 缩小动画
     */
    private void scaleZoomAnimator() {
        // Scale runs linearly from 1.0 to 0.8 over 300 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.8f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ripple.setScaleX(value);
                ripple.setScaleY(value);
            }
        });

        ViewGroup.LayoutParams params = ripple.getLayoutParams();
        // Height drops to 60% with integer truncation; for example, 500 px becomes 300 px, and
        // scaleBigAnimator's division by 0.6 turns 300 back into 500.
        params.height = (int) (ripple.getHeight() * 0.6);
        ripple.setLayoutParams(params);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    /**
     * 恢复动画
     */
    private void scaleBigAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.8f, 1f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            ripple.setScaleX(value);
            ripple.setScaleY(value);
        });

        ViewGroup.LayoutParams params = ripple.getLayoutParams();
        // Reverses the 0.6 factor from scaleZoomAnimator; a truncated height may come back a pixel
        // short, for example 501 → 300 → 500.
        params.height = (int) (ripple.getHeight() / 0.6);
        ripple.setLayoutParams(params);

        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    /**
     * 展示下面的结果数据
     */
    private void showResult() {
        // An empty list after the delay counts as a failed search and shows the failure panel
        // instead of results.
        if (mAdapter.getData().size() == 0) {
            blueScanFail.setVisibility(View.VISIBLE);
            ripple.setVisibility(View.GONE);
            tvNote.setVisibility(View.GONE);
            clResult.setVisibility(View.GONE);
            tvSearchText.setVisibility(View.GONE);
        } else {
            // The panel slides up from one full height of itself below its place to its place,
            // over 500 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation.setDuration(500);
            clResult.setVisibility(View.VISIBLE);
            clResult.startAnimation(translateAnimation);
            tvSearchText.setVisibility(View.VISIBLE);
            blueScanFail.setVisibility(View.GONE);
        }
    }

    /**
     * 扫描得出的结果是否包含需要连接的SN
     */
    private boolean isExist() {
        // Returns false whenever sn is null or empty, whatever the rows are.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (!TextUtils.isEmpty(sn) && mAdapter.getData().get(i).getBleName().equals(sn)) {
                return true;
            }
        }
        return false;
    }

    private void getVersion() {
        LocalManager.log("获取采集器版本");
        byte[] bytes = new byte[0];
        try {
            bytes = DatalogApUtil.sendMsg_blue19((byte) 0x19, datalogSn, new int[]{13, 21, 65});
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocalManager.getClient().sendBytesMsg(VERSION_SEND_ID, bytes);
    }

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String id, byte[] bytes) {
            if (id.equals(VERSION_SEND_ID) && isVisible) {
                Mydialog.Dismiss();
                try {
                    byte funcode = bytes[7];
                    byte[] datas = DataLogApDataParseUtil.removePro(bytes);
                    LocalManager.log("去除头部包头:" + CommenUtils.byteToString(datas));
                    parserData(funcode, datas);

                } catch (Exception e) {
                    toast(R.string.返回异常);
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String errorDes) {

        }
    };

    private void parserData(byte funcode, byte[] datas) {

        try {
            DatalogResponBean datalogResponBean = DataLogApDataParseUtil.paserData(funcode, datas);

            if (datalogResponBean.getFuncode() == 0x19) {
                if (datalogResponBean.getStatusCode() == 0x01) {
                    toast(R.string.all_failed);
                }
                List<DatalogResponBean.ParamBean> paramBeanList = datalogResponBean.getParamBeanList();
                boolean param = false;
                for (int i = 0; i < paramBeanList.size(); i++) {
                    DatalogResponBean.ParamBean pb = paramBeanList.get(i);
                    int num = pb.getNum();
                    String value = pb.getValue();
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }

                    switch (num) {
                        case 13:
                            param = true;
                            deviceType = value;
                            break;
                        case 21:
                            param = true;
                            version = value;
                            break;
                        default:
                            break;
                    }

                }
                if (param) {
                    getFilePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFilePath() {
        if (pathBean == null) {
            toUsToolsConfig();
            return;
        }
        boolean needUpdate = false;
        LocalManager.log("版本号:" + version);
        LocalManager.log("获取文件类型:" + deviceType);
        String shineX2_version = pathBean.getShineX2_version();

        if (!TextUtils.isEmpty(shineX2_version)) {
            int compare = shineX2_version.compareTo(version);
            LocalManager.log("当前文件版本" + shineX2_version + " 文件对比结果：" + compare);
            if (compare > 0) {
                needUpdate = true;
            }
        }

        DatalogConfigBean datalogConfigBean = new DatalogConfigBean();
        datalogConfigBean.setSerialNumber(datalogSn);
        ConfigManager.getInstance().setConfigBean(datalogConfigBean);

        if (needUpdate) {//执行更新操作
            toUpdate();
        } else {
            toUsToolsConfig();
        }

    }



    private void toUpdate() {
        Intent intent = new Intent(BleScanActivity.this, DatalogUpdataShowActivity.class);
        intent.putExtra("device_type", bleBean.getType());
        startActivity(intent);
    }
}
