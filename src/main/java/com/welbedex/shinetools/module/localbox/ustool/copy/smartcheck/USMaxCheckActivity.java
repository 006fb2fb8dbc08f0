/*
 * Lists the smart-check features for one device and sends each tap to the matching screen.
 * onCreate reads the title from the intent, builds the header, then initRecyclerView picks the
 * feature titles, descriptions and icons from user_type and the deviceType extra. onItemClick maps
 * the tapped row back to a feature with the same branching, so its row positions must match the
 * array order chosen in initRecyclerView. The diagnosis row opens a multi-select popup over the
 * five titles1 items and sums their times into an estimate. After the user confirms a dialog, it
 * starts USMaxCheckOneKeyActivity with the selected indices.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy.smartcheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.adapter.MaxCheckAdapter;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.module.localbox.max.bean.MaxCheckBean;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.Position;
import com.welbedex.shinetools.widget.MultiSelectPopWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own adapter's item click listener. user_type and deviceType are stored once in
 * initRecyclerView and reused by onItemClick, so both work from the same row layout.
 */
public class USMaxCheckActivity extends DemoBase implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.headerView)
    View headerView;

    /**
     * Adapter over mList; onItemClick compares against it to ignore clicks coming from any other
     * adapter.
     */
    private MaxCheckAdapter mAdapter;
    private List<MaxCheckBean> mList;
    /**
     * Header title from the "title" extra; stays null when the extra is absent.
     */
    private String mTitle;
    /**
     * Reminder prefix used when the diagnosis selection includes titles1 index 2; reminderText2 is
     * used otherwise, and both get the minute estimate appended.
     */
    private String reminderText;
    private String reminderText2;
    /**
     * Row labels shown in the list, chosen per user type and device; onItemClick passes
     * titles[position] as the next screen's title.
     */
    private String[] titles;
    /**
     * Options of the diagnosis popup, always all five items whatever the user or device. A
     * selected index v is looked up as times[v], so this array and times must keep the same length
     * and order.
     */
    private String[] titles1;
    private String[] contents;
    // 各检测项预计耗时（秒），与 titles1 一一对应
    private int[] times = new int[]{270, 180, 90, 60, 240};
    /**
     * Read from the application; the value 1 selects the reduced feature set in both
     * initRecyclerView and onItemClick.
     */
    private int user_type;
    /**
     * Null when the extra is missing, which falls into the default branches because equals is
     * called on the string literal, not on deviceType.
     */
    private String deviceType;//设置设备类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_max_check);
        // Binding must come before the init calls, since initHeaderView and initRecyclerView use
        // headerView and mRecyclerView.
        ButterKnife.bind(this);
        // Runs before initHeaderView, which shows mTitle.
        initIntent();
        initHeaderView();
        initRecyclerView();
    }

    private void initRecyclerView() {

        // Defaults are four feature rows with matching titles, contents and icons. The branches
        // below replace all three arrays together so their lengths stay equal.
        reminderText = getString(R.string.m458确保逆变器在运行状态1);
        reminderText2 = getString(R.string.m458确保逆变器在运行状态2);
        titles = new String[]{getString(R.string.m445智能IV曲线扫描), getString(R.string.m446故障录波检测), getString(R.string.m447实时录波检测), getString(R.string.m448一键诊断)};
        titles1 = new String[]{getString(R.string.m454IVPV曲线), getString(R.string.m455电网电压波形), getString(R.string.m456电网电压谐波THDV), getString(R.string.m457电网线路阻抗), getString(R.string.mPV对地阻抗检测)};
        contents = new String[]{getString(R.string.m449可远程扫描每路MPPT), getString(R.string.m450可远程快速精确地进行故障定位), getString(R.string.m451可实时观察逆变器电压电流质量等), getString(R.string.m452一键检测电站环境信息包括IV曲线扫描电网侧电压波形THDV以及线路阻抗)};
        int[] imgIds = new int[]{R.drawable.max_iv_graph, R.drawable.max_fault, R.drawable.max_real_time, R.drawable.max_onekey};

        // The overrides apply in order: the device override first, then the user-type override,
        // which replaces it entirely when user_type is 1.
        user_type = ShineToosApplication.getContext().getUser_type();
        deviceType = getIntent().getStringExtra("deviceType");
        // For this device the first default row is dropped, leaving the other three at positions 0
        // to 2.
        if ("WIT TL3-A".equals(deviceType)) {
            //设备类型==WIT TL3-A
            titles = new String[]{getString(R.string.m446故障录波检测), getString(R.string.m447实时录波检测), getString(R.string.m448一键诊断)};
            contents = new String[]{getString(R.string.m450可远程快速精确地进行故障定位), getString(R.string.m451可实时观察逆变器电压电流质量等), getString(R.string.m452一键检测电站环境信息包括IV曲线扫描电网侧电压波形THDV以及线路阻抗)};
            imgIds = new int[]{R.drawable.max_fault, R.drawable.max_real_time, R.drawable.max_onekey};
        }

        // Resulting row counts: user 1 with this device gets one row, user 1 otherwise two, other
        // users with this device three, everyone else four. onItemClick's switches assume exactly
        // these positions.
        if (1 == user_type) {
            if ("WIT TL3-A".equals(deviceType)) {
                //设备类型==WIT TL3-A
                titles = new String[]{getString(R.string.m448一键诊断)};
                contents = new String[]{getString(R.string.m452一键检测电站环境信息包括IV曲线扫描电网侧电压波形THDV以及线路阻抗)};
                imgIds = new int[]{R.drawable.max_onekey};
            } else {
                //默认其他类型
                titles = new String[]{getString(R.string.m445智能IV曲线扫描), getString(R.string.m448一键诊断)};
                contents = new String[]{getString(R.string.m449可远程扫描每路MPPT), getString(R.string.m452一键检测电站环境信息包括IV曲线扫描电网侧电压波形THDV以及线路阻抗)};
                imgIds = new int[]{R.drawable.max_iv_graph, R.drawable.max_onekey};
            }
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList =new ArrayList<>();
        // imgIds and contents are indexed by the titles position, so all three arrays must have
        // the same length or this throws ArrayIndexOutOfBoundsException.
        for (int i=0;i<titles.length;i++){
            MaxCheckBean bean=new MaxCheckBean();
            bean.setImgId(imgIds[i]);
            bean.setTitle(titles[i]);
            bean.setContent(contents[i]);
            mList.add(bean);
        }
        mAdapter=new MaxCheckAdapter(R.layout.item_us_max_check_act,mList);
        mRecyclerView.setAdapter(mAdapter);
        // Once set, taps arrive at onItemClick with the row position.
        mAdapter.setOnItemClickListener(this);

    }

    /**
     * Opens cls with the row label as its "title" extra; navigation goes through the base class's
     * jumpTo.
     */
    private void jumpMaxSet(Class cls,String title) {
        Intent intent=new Intent(mContext,cls);
        intent.putExtra("title",title);
        jumpTo(intent,false);
    }

    private void initIntent() {
        Intent intent=getIntent();
        if (null!=intent){
            mTitle = intent.getStringExtra("title");
        }
    }

    /**
     * 初始化头部
     */
    private void initHeaderView() {
        // The left header button closes this screen.
        setHeaderImage(headerView, R.drawable.icon_return, Position.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setHeaderTitle(headerView, mTitle);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Four layouts are handled below, mirroring the arrays built in initRecyclerView; clicks
        // from other adapters are ignored.
        if (adapter == mAdapter) {
            if (1 == user_type) {  //如果是用户端，则只有IV曲线和一键自诊功能
                //设备类型==WIT TL3-A
                if ("WIT TL3-A".equals(deviceType)) {
                    // This user and device have a single row, so any tap opens the diagnosis
                    // popup, and titles[position] is the diagnosis label.
                    MultiSelectPopWindow build = new MultiSelectPopWindow.Builder(this)
                            .setNameArray(new ArrayList<>(Arrays.asList(titles1))).setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                                @Override
                                public void onClick(ArrayList<Integer> list1, ArrayList<String> list2) {
                                    // A null or empty selection closes without a dialog or
                                    // navigation.
                                    if (null == list1 || list1.size() <= 0) {
                                        return;
                                    }
                                    int sum = 0;
                                    StringBuilder sb = new StringBuilder();
                                    // Indices are appended in the order received. Selecting items
                                    // 0, 2 and 4 gives content "024" and a sum of 270+90+240 = 600
                                    // seconds.
                                    for (Integer v : list1) {
                                        sb.append(v);
                                        sum = sum + times[v];
                                    }
                                    final String content = String.valueOf(sb);
                                    String reminderText;
                                    // Every index is a single digit from 0 to 4, so containing "2"
                                    // means titles1 item 2 was selected, which picks reminderText;
                                    // otherwise reminderText2.
                                    if (!String.valueOf(sb).contains("2")) {
                                        reminderText = USMaxCheckActivity.this.reminderText2;
                                    } else {
                                        reminderText = USMaxCheckActivity.this.reminderText;
                                    }
                                    // The float cast avoids integer division. With pattern 0.#,
                                    // 600 seconds gives "10min", 450 gives "7.5min", and all five
                                    // items give 840/60, "14min".
                                    reminderText = reminderText + new DecimalFormat("0.#").format((float) sum / 60) + "min";

                                    // Confirm starts the diagnosis screen; the cancel listener is
                                    // null.
                                    CircleDialogUtils.showCommentDialog(USMaxCheckActivity.this, getString(R.string.reminder), reminderText, getString(R.string.all_ok), getString(R.string.all_no), Gravity.CENTER, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(USMaxCheckActivity.this, USMaxCheckOneKeyActivity.class);
                                            // position is captured from onItemClick, so the title
                                            // is the tapped row's label; content carries the
                                            // selected index string.
                                            intent.putExtra("title", titles[position]);
                                            intent.putExtra("content", content);
                                            jumpTo(intent, false);
                                        }
                                    }, null);
                                }
                            }).setCancel(getString(R.string.all_no)).setConfirm(getString(R.string.all_ok)).setTitle(getString(R.string.m225请选择)).build();
                    build.show(view);
                    build.selectAll();
                } else {
                    // Two rows here: 0 opens the IV screen, 1 the diagnosis popup, and any other
                    // position does nothing.
                    switch (position) {
                        case 0:
                            //IV曲线
                            jumpMaxSet(USMaxCheckIVActivity.class, titles[position]);
                            break;
                        case 1:
                            //一键自诊
                            MultiSelectPopWindow build = new MultiSelectPopWindow.Builder(this)
                                    .setNameArray(new ArrayList<>(Arrays.asList(titles1))).setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                                        @Override
                                        public void onClick(ArrayList<Integer> list1, ArrayList<String> list2) {
                                            // Same selection handling as the single-row case: an
                                            // empty selection returns, indices are concatenated,
                                            // times are summed and the reminder is chosen by index
                                            // 2.
                                            if (null == list1 || list1.size() <= 0) {
                                                return;
                                            }
                                            int sum = 0;
                                            StringBuilder sb = new StringBuilder();
                                            for (Integer v : list1) {
                                                sb.append(v);
                                                sum = sum + times[v];
                                            }
                                            final String content = String.valueOf(sb);
                                            String reminderText;
                                            if (!String.valueOf(sb).contains("2")) {
                                                reminderText = USMaxCheckActivity.this.reminderText2;
                                            } else {
                                                reminderText = USMaxCheckActivity.this.reminderText;
                                            }
                                            reminderText = reminderText + new DecimalFormat("0.#").format((float) sum / 60) + "min";

                                            CircleDialogUtils.showCommentDialog(USMaxCheckActivity.this, getString(R.string.reminder), reminderText, getString(R.string.all_ok), getString(R.string.all_no), Gravity.CENTER, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(USMaxCheckActivity.this, USMaxCheckOneKeyActivity.class);
                                                    intent.putExtra("title", titles[position]);
                                                    intent.putExtra("content", content);
                                                    jumpTo(intent, false);
                                                }
                                            }, null);
                                        }
                                    }).setCancel(getString(R.string.all_no)).setConfirm(getString(R.string.all_ok)).setTitle(getString(R.string.m225请选择)).build();
                            build.show(view);
                            build.selectAll();
                            break;
                    }
                }
            } else {
                //设备类型==WIT TL3-A
                if ("WIT TL3-A".equals(deviceType)) {
                    // Three rows for other users with this device, matching the array override in
                    // initRecyclerView.
                    switch (position) {
                        case 0:
                            //故障录波
                            jumpMaxSet(USMaxCheckErrorActivity.class, titles[position]);
                            break;
                        case 1:
                            //实时录波
                            jumpMaxSet(USMaxCheckRealWaveActivity.class, titles[position]);
                            break;
                        // Diagnosis sits at position 2 here because the first default row was
                        // removed; the popup logic is the same as above.
                        case 2:
                            //一键自诊
                            MultiSelectPopWindow build = new MultiSelectPopWindow.Builder(this)
                                    .setNameArray(new ArrayList<>(Arrays.asList(titles1))).setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                                        @Override
                                        public void onClick(ArrayList<Integer> list1, ArrayList<String> list2) {
                                            if (null == list1 || list1.size() <= 0) {
                                                return;
                                            }
                                            int sum = 0;
                                            StringBuilder sb = new StringBuilder();
                                            for (Integer v : list1) {
                                                sb.append(v);
                                                sum = sum + times[v];
                                            }
                                            final String content = String.valueOf(sb);
                                            String reminderText;
                                            if (!String.valueOf(sb).contains("2")) {
                                                reminderText = USMaxCheckActivity.this.reminderText2;
                                            } else {
                                                reminderText = USMaxCheckActivity.this.reminderText;
                                            }
                                            reminderText = reminderText + new DecimalFormat("0.#").format((float) sum / 60) + "min";

                                            CircleDialogUtils.showCommentDialog(USMaxCheckActivity.this, getString(R.string.reminder), reminderText, getString(R.string.all_ok), getString(R.string.all_no), Gravity.CENTER, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(USMaxCheckActivity.this, USMaxCheckOneKeyActivity.class);
                                                    intent.putExtra("title", titles[position]);
                                                    intent.putExtra("content", content);
                                                    jumpTo(intent, false);
                                                }
                                            }, null);
                                        }
                                    }).setCancel(getString(R.string.all_no)).setConfirm(getString(R.string.all_ok)).setTitle(getString(R.string.m225请选择)).build();
                            build.show(view);
                            build.selectAll();
                            break;
                    }
                } else {
                    // Default four-row layout, with diagnosis at position 3.
                    switch (position) {
                        case 0:
                            //IV曲线
                            jumpMaxSet(USMaxCheckIVActivity.class, titles[position]);
                            break;
                        case 1:
                            //故障录波
                            jumpMaxSet(USMaxCheckErrorActivity.class, titles[position]);
                            break;
                        case 2:
                            //实时录波
                            jumpMaxSet(USMaxCheckRealWaveActivity.class, titles[position]);
                            break;
                        case 3:
                            //一键自诊
                            MultiSelectPopWindow build = new MultiSelectPopWindow.Builder(this)
                                    .setNameArray(new ArrayList<>(Arrays.asList(titles1))).setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                                        @Override
                                        public void onClick(ArrayList<Integer> list1, ArrayList<String> list2) {
                                            // Selection, timing and navigation behave as in the
                                            // earlier copies, so a change to the timing or
                                            // reminder rule has to be made in all four.
                                            if (null == list1 || list1.size() <= 0) {
                                                return;
                                            }
                                            int sum = 0;
                                            StringBuilder sb = new StringBuilder();
                                            for (Integer v : list1) {
                                                sb.append(v);
                                                sum = sum + times[v];
                                            }
                                            final String content = String.valueOf(sb);
                                            String reminderText;
                                            if (!String.valueOf(sb).contains("2")) {
                                                reminderText = USMaxCheckActivity.this.reminderText2;
                                            } else {
                                                reminderText = USMaxCheckActivity.this.reminderText;
                                            }
                                            // Selecting only item 3 gives 60 seconds, "1min", with
                                            // reminderText2 since index 2 is absent.
                                            reminderText = reminderText + new DecimalFormat("0.#").format((float) sum / 60) + "min";

                                            CircleDialogUtils.showCommentDialog(USMaxCheckActivity.this, getString(R.string.reminder), reminderText, getString(R.string.all_ok), getString(R.string.all_no), Gravity.CENTER, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(USMaxCheckActivity.this, USMaxCheckOneKeyActivity.class);
                                                    intent.putExtra("title", titles[position]);
                                                    intent.putExtra("content", content);
                                                    jumpTo(intent, false);
                                                }
                                            }, null);
                                        }
                                    }).setCancel(getString(R.string.all_no)).setConfirm(getString(R.string.all_ok)).setTitle(getString(R.string.m225请选择)).build();
                            build.show(view);
                            build.selectAll();
                            break;
                    }
                }

            }
        }
    }
}
