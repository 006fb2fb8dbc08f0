package com.welbedex.shinetools.module.localbox.max;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.UsParamsetAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.module.localbox.max.config.MaxGridCodeSettingActivity;
import com.welbedex.shinetools.module.localbox.ustool.bean.UsToolParamBean;
import com.welbedex.shinetools.module.localbox.wit.utils.ParseUtils;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tool hub of the MAX TL3-X HV inverters: the "title" extra, the family's setting screens as rows
 * (a row opens its screen with "title" and "deviceType", as the other tool pages' jumpMaxSet do),
 * and the run status read once from input registers 0-124 (status at 0, parsed as ParseUtils does).
 * The other families' hubs extend it with their own rows.
 */
public class Max230KTL3HVToolActivity extends BaseActivity implements ConnectHandler {
    View statusBarView;
    AppCompatTextView tvTitle;
    Toolbar toolbar;
    LinearLayout headerTitle;
    RecyclerView recyclerView;
    TextView tvStatus;

    protected String deviceType;
    private final List<UsToolParamBean> rows = new ArrayList<>();
    private final List<Class<?>> screens = new ArrayList<>();
    private final MaxDataBean mMaxData = new MaxDataBean();
    private SocketManager manager;

    @Override
    protected int getContentView() {
        return R.layout.activity_max230_ktl3_hv_tool;
    }

    /** The family's rows, in order; a row's position picks its screen. */
    protected void initRows() {
        addRow(R.string.android_key3056, R.drawable.city_code, MaxGridCodeSettingActivity.class);
        addRow(R.string.m201电量, R.drawable.tlxh_ele_fadian, MaxChartEnergyActivity.class);
    }

    protected final void addRow(int titleRes, int iconRes, Class<?> screen) {
        UsToolParamBean bean = new UsToolParamBean();
        bean.setTitle(getString(titleRes));
        bean.setIcon(iconRes);
        rows.add(bean);
        screens.add(screen);
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(getIntent().getStringExtra("title"));
        deviceType = getIntent().getStringExtra("deviceType");
        initRows();
        UsParamsetAdapter adapter = new UsParamsetAdapter(R.layout.item_us_setting, rows);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, screens.get(position));
            intent.putExtra("title", rows.get(position).getTitle());
            intent.putExtra("deviceType", deviceType);
            ActivityUtils.startActivity(this, intent, false);
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        manager = new SocketManager(this);
        manager.onConect(this);
        manager.connectSocket();
    }

    @Override
    public void connectSuccess() {
        manager.sendMsg(new int[]{4, 0, 124});
    }

    @Override
    public void connectFail() {
        manager.disConnectSocket();
        MyControl.showJumpWifiSet(this);
    }

    @Override
    public void sendMsgFail() {
        manager.disConnectSocket();
        Mydialog.Dismiss();
    }

    @Override
    public void sendMessage(String msg) {
    }

    @Override
    public void receiveMessage(String msg) {
    }

    @Override
    public void receveByteMessage(byte[] bytes) {
        Mydialog.Dismiss();
        manager.disConnectSocket();
        if (!ModbusUtil.checkModbus(bytes)) return;
        ParseUtils.parseInput0To124Mix(mMaxData, bytes);
        // The WIT tool page's status names; another value shows as "Status N".
        String[] statusTitles = {getString(R.string.all_Waiting), getString(R.string.all_Normal),
                getString(R.string.m226升级中), getString(R.string.m故障)};
        int status = mMaxData.getStatus();
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(status >= 0 && status < statusTitles.length ? statusTitles[status]
                : getString(R.string.m505状态) + " " + status);
    }

    @Override
    public void socketClose() {
    }
}
