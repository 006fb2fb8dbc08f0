/*
 * Reads input registers 3000..3249 from the local device in two 125-register Modbus requests and
 * caches them in regs. The chunks are sent one after another: each reply to US_MAIN_READ_SEND_ID
 * stores its chunk, and then either sends the next chunk or, after the last one, closes the
 * loading dialog and redraws the header. count is shared by read(), the listener and the connect
 * callback; it picks both the request and the regs offset, and every path that ends or restarts a
 * read sets it back to 0. The only visible content is the header added to an otherwise empty list.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.MaxMainChildAdapter;
import com.welbedex.shinetools.adapter.TLXHToolEleAdapter;
import com.welbedex.shinetools.adapter.TLXHToolPowerAdapter;
import com.welbedex.shinetools.adapter.UsParamsetAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.SystemDataActivity;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHEleBean;
import com.welbedex.shinetools.module.localbox.ustool.bean.UsToolParamBean;
import com.welbedex.shinetools.module.localbox.ustool.config.USGridComplianceActivity;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyControl;

import java.util.ArrayList;
import java.util.List;

/**
 * The US tool's main page: status, fault code, PV power and today/total energies read from input
 * registers 3000..3249 (the register positions the system data page reads), a detail link to that
 * system data page, and a grid of the US setting pages.
 */
public class USToolsMainActivityV2 extends BaseActivity {
    /**
     * Replies are matched by this id because the listener sits on a client that other pages also
     * use.
     */
    private static final String US_MAIN_READ_SEND_ID = "us_main_read_send_id";

    private TextView tvStatus;

    /**
     * Each row is {function code, first register, last register}; 0x04 is Modbus read input
     * registers. Each range holds 125 registers, so chunk count fills regs from count * 125.
     */
    private final int[][] funs = {{0x04, 3000, 3124}, {0x04, 3125, 3249}};
    private int count = 0;
    /** Raw registers 3000..3249 of the last read, by register - 3000. */
    private final int[] regs = new int[250];
    private View header;
    private TLXHToolEleAdapter eleAdapter;
    private TLXHToolPowerAdapter powerAdapter;

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String id, byte[] bytes) {
            if (!US_MAIN_READ_SEND_ID.equals(id)) return;
            if (ModbusUtil.checkModbus(bytes)) {
                byte[] data = RegisterParseUtil.removePro17(bytes);
                // The data.length guard handles short replies, and the 125 cap keeps a chunk
                // inside its own part of regs. For example, count 1 and i 0 write regs[125], which
                // is register 3125.
                for (int i = 0; i < data.length / 2 && i < 125; i++) {
                    regs[count * 125 + i] = MaxWifiParseUtil.obtainValueOne(data, i);
                }
            }
            // A reply that fails checkModbus keeps that chunk's earlier values, but the sequence
            // still moves on to the next chunk.
            if (count < funs.length - 1) {
                count++;
                read();
            } else {
                count = 0;
                DialogUtils.getInstance().closeLoadingDialog();
                refreshUI();
            }
        }

        @Override
        public void onFail(ErrorCode code, String id) {
            if (!US_MAIN_READ_SEND_ID.equals(id)) return;
            // count is reset so the next read starts at 3000 again. Only a closed channel offers a
            // reconnect; other errors only close the dialog.
            count = 0;
            DialogUtils.getInstance().closeLoadingDialog();
            if (code == ErrorCode.CHANNEL_CLOSED) {
                MyControl.showTcpDisConnect(USToolsMainActivityV2.this, getString(R.string.disconnet_retry), () -> connectSocket());
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_us_tools_v2;
    }

    @Override
    protected void initViews() {
        initToobar(findViewById(R.id.toolbar));
        tvStatus = findViewById(R.id.tv_status);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MaxMainChildAdapter childAdapter = new MaxMainChildAdapter(R.layout.item_max_childrv, new ArrayList<>());
        // The header is inflated against the list's parent for its layout params but not attached,
        // because the adapter adds it as a header.
        header = LayoutInflater.from(this).inflate(R.layout.header_us_tool_main_v2, (ViewGroup) recyclerView.getParent(), false);
        childAdapter.addHeaderView(header);
        recyclerView.setAdapter(childAdapter);

        RecyclerView rvEle = header.findViewById(R.id.rvEle);
        rvEle.setLayoutManager(new LinearLayoutManager(this));
        eleAdapter = new TLXHToolEleAdapter(R.layout.item_tlxh_tool_ele_v2, new ArrayList<>());
        rvEle.setAdapter(eleAdapter);
        RecyclerView rvPower = header.findViewById(R.id.rvPower);
        rvPower.setLayoutManager(new GridLayoutManager(this, 1));
        powerAdapter = new TLXHToolPowerAdapter(R.layout.item_tlxh_tool_power, new ArrayList<>());
        rvPower.setAdapter(powerAdapter);
        // regs[105] is register 3105, the same value shown as the fault code. No warning extra is
        // sent, so the detail page shows only the fault card, and only when this value is nonzero.
        header.findViewById(R.id.cvWarning).setOnClickListener(v -> {
            Intent intent = new Intent(this, USFaultDetailActivity.class);
            intent.putExtra("key_us_error", regs[105]);
            startActivity(intent);
        });
        TextView tvDetial = header.findViewById(R.id.tvDetial);
        tvDetial.setText(String.format("%s>", getString(R.string.commondata_title)));
        tvDetial.setOnClickListener(v -> startActivity(new Intent(this, SystemDataActivity.class)));

        // titles and icons are parallel arrays of seven entries each, and the grid position
        // indexes both and openSetting's pages.
        String[] titles = {getString(R.string.android_key3056), getString(R.string.android_key702),
                getString(R.string.busbar_protection), getString(R.string.grid_compliance_parameters),
                getString(R.string.android_key2930), getString(R.string.high_low_voltage_ride),
                getString(R.string.high_low_frequency_ride)};
        int[] icons = {R.drawable.city_code, R.drawable.param_setting, R.drawable.system_config,
                R.drawable.quickly, R.drawable.charge_manager, R.drawable.city_code, R.drawable.city_code};
        List<UsToolParamBean> settings = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            UsToolParamBean bean = new UsToolParamBean();
            bean.setTitle(titles[i]);
            bean.setIcon(icons[i]);
            settings.add(bean);
        }
        RecyclerView rvSetting = header.findViewById(R.id.rv_setting);
        rvSetting.setLayoutManager(new GridLayoutManager(this, 3));
        UsParamsetAdapter settingAdapter = new UsParamsetAdapter(R.layout.item_us_setting, settings);
        settingAdapter.setOnItemClickListener((adapter, view, position) -> openSetting(position, titles[position]));
        rvSetting.setAdapter(settingAdapter);
        // Drawing before any read uses the all-zero regs, so the page starts with the first
        // status, 0 W and 0.0 energies.
        refreshUI();
    }

    private void openSetting(int position, String title) {
        // The ride-through pages (5, 6) take the title extra as their siblings on the same
        // adapter, USGridActivity and USVWattActivity, do.
        Class<?>[] pages = {USGridActivity.class, USVWattActivity.class, null, USGridComplianceActivity.class, null,
                USVThroughActivity.class, USFreThroughActivity.class};
        // Positions 2 and 4 have their own start methods, which is why their pages entries are
        // null and never reached.
        if (position == 2) {
            USBusbarProtectionActivity.start(this);
        } else if (position == 4) {
            WIFIConfigActivity.start(this, 0);
        } else {
            startActivity(new Intent(this, pages[position]).putExtra("title", title));
        }
    }

    @Override
    protected void initData() {
        // The listener is registered before any request is sent, so the first reply is not missed.
        LocalManager.getClient().addResponseListener(responseListener);
        if (LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED) {
            read();
        } else {
            connectSocket();
        }
    }

    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USToolsMainActivityV2.this);
            }

            @Override
            public void onConnectSuccess() {
                // A new connection starts the read from the first chunk.
                count = 0;
                read();
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    private void read() {
        // The request uses the current count, so count must be set before this is called.
        LocalManager.getClient().sendBytesMsg(US_MAIN_READ_SEND_ID, ModbusUtil.sendMsg(funs[count][0], funs[count][1], funs[count][2]));
    }

    /** A two-register value (high word first) at register reg. */
    private int two(int reg) {
        // For example, regs[1] = 0x0001 and regs[2] = 0x86A0 give 100000 for register 3001. The
        // reg value must be in 3000..3248 so that reg - 3000 + 1 stays inside regs.
        return (regs[reg - 3000] << 16) | regs[reg - 3000 + 1];
    }

    private void refreshUI() {
        String[] statusTitles = {getString(R.string.all_Waiting), getString(R.string.us_on_grid),
                getString(R.string.us_off_grid), getString(R.string.m故障), getString(R.string.us_update)};
        int[] statusColors = {R.color.color_status_wait, R.color.color_status_grid,
                R.color.color_status_offgrid, R.color.color_status_fault, R.color.color_status_upgrade};
        // regs[0] is register 3000. Values 0 to 4 pick a label and colour; any larger value is
        // shown as the status label followed by the raw number.
        int status = regs[0];
        if (status < statusTitles.length) {
            tvStatus.setText(statusTitles[status]);
            tvStatus.setTextColor(ContextCompat.getColor(this, statusColors[status]));
        } else {
            tvStatus.setText(getString(R.string.m505状态) + " " + status);
        }
        ((TextView) header.findViewById(R.id.tv_fault_value)).setText(String.valueOf(regs[105]));

        TLXHEleBean power = new TLXHEleBean();
        power.setTitle(getString(R.string.m59));
        power.setDrawableResId(R.drawable.tlxh_power_dangqian);
        // The two-register value is in tenths of a watt: 100000 shows as "10000.0W".
        power.setContent(two(3001) / 10.0f + "W");
        List<TLXHEleBean> powers = new ArrayList<>();
        powers.add(power);
        powerAdapter.replaceData(powers);

        // {today register, total register}; energies are in tenths of a kWh.
        int[][] eleRegs = {{3083, 3053}, {3125, 3127}, {3129, 3131}, {3071, 3073}, {3067, 3069}, {3075, 3077}};
        String[] eleTitles = {getString(R.string.m59), getString(R.string.m177电池放电), getString(R.string.m1261Charged),
                getString(R.string.m213馈回电网), getString(R.string.android_key475), getString(R.string.m负载功率)};
        int[] eleIcons = {R.drawable.tlxh_ele_fadian, R.drawable.tlxh_ele_fangdian, R.drawable.tlxh_ele_chongdian,
                R.drawable.tlxh_ele_bingwang, R.drawable.tlxh_ele_bingwang, R.drawable.tlxh_ele_yonghushiyong};
        List<TLXHEleBean> eles = new ArrayList<>();
        for (int i = 0; i < eleRegs.length; i++) {
            TLXHEleBean bean = new TLXHEleBean();
            bean.setTitle(eleTitles[i]);
            bean.setDrawableResId(eleIcons[i]);
            bean.setContentColor(R.color.title_bg_white);
            bean.setTodayEle(String.valueOf(two(eleRegs[i][0]) / 10.0f));
            bean.setTotalEle(String.valueOf(two(eleRegs[i][1]) / 10.0f));
            bean.setUnit("kWh");
            eles.add(bean);
        }
        eleAdapter.replaceData(eles);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops replies on the shared client from reaching this page's views
        // after it is destroyed.
        LocalManager.getClient().removeResponseListener(responseListener);
    }
}
