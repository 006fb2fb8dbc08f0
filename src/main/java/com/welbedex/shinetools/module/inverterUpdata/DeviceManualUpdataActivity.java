/*
 * Lists the .zip files found in the folder given as the path extra and starts an upgrade when one
 * is tapped. The title first shows the deviceType extra or a default, then becomes the progress
 * display. upgrade unpacks the chosen zip into a sibling folder, sorts the unpacked files and
 * hands them to USFileSendToDataLoger03. Its listener writes the stage, file, percent, success or
 * failure text into the title.
 */
package com.welbedex.shinetools.module.inverterUpdata;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.module.localbox.ustool.update.USFileSendToDataLoger03;
import com.welbedex.shinetools.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import butterknife.BindView;

/**
 * Lists the upgrade packages (zip files) in the model's folder (extra "path"); tapping one
 * unpacks it and sends its files through the datalogger to the device, showing progress in the
 * title.
 */
public class DeviceManualUpdataActivity extends BaseActivity {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;

    private final List<File> packages = new ArrayList<>();
    private String deviceType;

    @Override
    protected int getContentView() {
        return R.layout.activity_device_manual_updata;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        deviceType = getIntent().getStringExtra("deviceType");
        tvTitle.setText(deviceType != null ? deviceType : getString(R.string.device_upgrade));
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("path");
        // A missing path extra, or a folder that does not exist or cannot be listed, gives null
        // and leaves the list empty. Only names ending in .zip are kept.
        File[] files = path != null ? new File(path).listFiles((dir, name) -> name.endsWith(".zip")) : null;
        if (files != null) packages.addAll(Arrays.asList(files));
        rvDevice.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                File file = packages.get(position);
                ((TextView) holder.itemView).setText(file.getName().replace(".zip", ""));
                // A tap passes this row's file to upgrade. The shown name has every ".zip"
                // removed.
                holder.itemView.setOnClickListener(v -> upgrade(file));
            }

            @Override
            public int getItemCount() {
                return packages.size();
            }
        });
    }

    /** Unpacks the package beside itself and sends its files in name order. */
    private void upgrade(File zip) {
        List<File> files;
        try {
            // Example: /a/SPH/v2.zip unpacks into /a/SPH/v2/.
            String dir = zip.getParent() + File.separator + zip.getName().replace(".zip", "") + File.separator;
            files = new ArrayList<>(FileUtils.unzip(zip.getAbsolutePath(), dir));
        } catch (IOException e) {
            // A failed unpack shows the failure text and sends nothing.
            toast(R.string.all_failed);
            return;
        }
        // The files are sorted by the lexicographic order of their paths, so they go out by name.
        Collections.sort(files);
        // The shared upgrade type is set to inverter before the transfer starts.
        DeviceUpdateErrorParseMsg.deviceType = DeviceUpdateErrorParseMsg.UPDATE_TYPE_INV;
        new USFileSendToDataLoger03(this, files, new IUpdataListeners() {
            @Override
            public void updataSuccess() {
                tvTitle.setText(R.string.updata_success);
            }

            @Override
            public void updataFail(String mag) {
                tvTitle.setText(mag);
            }

            @Override
            public void preparing(int deviceType, int currentFirStage) {
                // Integer addition happens before the string join, so currentFirStage 0 with
                // deviceType 3 shows "1/3".
                tvTitle.setText(currentFirStage + 1 + "/" + deviceType);
            }

            @Override
            public void sendFileProgress(int allNum, int surplus, int percent) {
                // Example: surplus 0, allNum 2 and percent 40 show "1/2  40%".
                tvTitle.setText(surplus + 1 + "/" + allNum + "  " + percent + "%");
            }

            @Override
            public void updataUpdataProgress(int stage, int waiting, int percent) {
                tvTitle.setText(percent + "%");
            }
        }).update();
    }
}
