/*
 * Builds one flat list of title and content rows from the report posted as a sticky event and
 * shows it with TLXHToolAutoTestAdapter, with no device request of its own.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.TLXHToolAutoTestAdapter;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHAutoTestReportBean;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHToolAutoTestBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The auto test report: the report the test screen posts (sticky) at the end of a run, shown as
 * its header rows (start, finish, serial number, model, version) and then the rows of each
 * finished step in order.
 */
public class TLXHToolAutoTestReportActivity extends DemoBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tlxhauto_test_report);
        // getStickyEvent leaves the event posted, so reopening this page shows the same report.
        // When none has been posted it returns null, and a new bean is used instead.
        TLXHAutoTestReportBean report = EventBus.getDefault().getStickyEvent(TLXHAutoTestReportBean.class);
        if (report == null) report = new TLXHAutoTestReportBean();
        findViewById(R.id.ivLeft).setOnClickListener(v -> finish());
        setHeaderTitle(findViewById(R.id.headerView), report.getTitle());
        List<TLXHToolAutoTestBean> rows = new ArrayList<>();
        // The start date and start time are joined with a space into a single row.
        rows.add(row(getString(R.string.m425启动时间), report.getStartDate() + " " + report.getStartTime()));
        rows.add(row(getString(R.string.max_autotest_finish), report.getFinishTime()));
        rows.add(row(getString(R.string.m459序列号), report.getDeviceSn()));
        rows.add(row(getString(R.string.inverterdevicedata_pattern), report.getModel()));
        rows.add(row(getString(R.string.inverterdevicedata_property), report.getVersion()));
        // Each step's rows are appended after the five header rows, step after step, keeping their
        // order inside each step.
        for (List<TLXHToolAutoTestBean> step : report.getList()) rows.addAll(step);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new TLXHToolAutoTestAdapter(R.layout.item_tlxh_tool_autotest, rows));
    }

    /**
     * Builds one title and content row. Header rows and step rows share this shape and the same
     * item layout.
     */
    private static TLXHToolAutoTestBean row(String title, String content) {
        TLXHToolAutoTestBean bean = new TLXHToolAutoTestBean();
        bean.setTitle(title);
        bean.setContent(content);
        return bean;
    }
}
