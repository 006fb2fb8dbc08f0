/*
 * Builds a one-page installation summary from values passed in the launching Intent and saves it
 * as an image. initData pairs four string arrays from the Intent with localized labels to make
 * four StationParamBean lists. initView trims rows according to the battery and panel status
 * extras and shows each list in a two-column grid. When the done button is tapped, the screenshot
 * layout is drawn into a bitmap and written as a PNG to the public Pictures directory, then
 * registered with the media store. It then opens USToolsMainActivityV2 with three values from the
 * first array and finishes all activities tracked by FinishActivityManager.
 */
package com.welbedex.shinetools.addstation.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.BaseActivity;
import com.welbedex.shinetools.addstation.common.widget.StationParamBean;
import com.welbedex.shinetools.addstation.common.widget.StationShotAdapter;
import com.welbedex.shinetools.module.localbox.ustool.USToolsMainActivityV2;
import com.welbedex.shinetools.utils.FinishActivityManager;
import com.welbedex.shinetools.utils.LogUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StationScreenShotActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btBack;
    /**
     * Kept as a field, unlike the other three arrays, because onClick later reads indexes 0, 2 and
     * 3 from it.
     */
    String[] dat1;
    private TextView textVersion;
    private TextView textScreenTime;
    private TextView textDeviceInfo;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    RecyclerView recyclerView3;
    RecyclerView recyclerView4;
    List<StationParamBean> datas1;
    List<StationParamBean> datas2;
    List<StationParamBean> datas3;
    List<StationParamBean> datas4;
    private Button btStationScreenshotDone;
    private String[] params1;
    private String[] params2;
    private String[] params3;
    private String[] params4;
    private ConstraintLayout layoutScreenshot;
    /**
     * Defaults to 0 when the extra is absent: 0 hides every battery row, 1 keeps only the first
     * battery's rows, 2 keeps only the second's, and any other value keeps all rows.
     */
    int batStatus;
    /**
     * Defaults to 0 when the extra is absent; 0 removes the two protection-current rows, at
     * indexes 19 and 20 of the first list.
     */
    int panel3272Status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_screenshot);
        // The order matters: initData must fill the lists before initView trims and binds them,
        // and setInfo writes into text views that initView looks up.
        initData();
        initView();
        setInfo();
    }

    /**
     * Each extra array must hold at least as many values as its label array (25, 2, 2 and 16). A
     * shorter array throws ArrayIndexOutOfBoundsException, and a missing extra gives null and a
     * NullPointerException. Extra values past the label count are ignored.
     */
    private void initData() {
        dat1 = getIntent().getStringArrayExtra("param1");
        String[] dat2 = getIntent().getStringArrayExtra("param2");
        String[] dat3 = getIntent().getStringArrayExtra("param3");
        String[] dat4 = getIntent().getStringArrayExtra("param4");
        batStatus = getIntent().getIntExtra("batStatus", 0);
        panel3272Status = getIntent().getIntExtra("panelStatus",0);
        datas1 = new ArrayList<>();
        datas2 = new ArrayList<>();
        datas3 = new ArrayList<>();
        datas4 = new ArrayList<>();
        // Label i describes dat1[i], so this order must match the order the sender used. The row
        // indexes removed in initView refer to positions in this array.
        params1 = new String[]{getString(R.string.station_id),
                getString(R.string.device_name),
                getString(R.string.android_key939) + "SN",
                getString(R.string.android_key1615) + "SN",
                getString(R.string.m396开关逆变器),
                getString(R.string.inverter_status),
                getString(R.string.市电码),
                getString(R.string.电压等级),
                getString(R.string.android_key572),
                getString(R.string.android_key445),
                getString(R.string.m487有功功率) + " (W)",
                getString(R.string.bat_connect_status),
                getString(R.string.mSpf5k_电池类型),
                getString(R.string.bat_sn1),
                getString(R.string.bat_sn2),
                getString(R.string.EMS),
                getString(R.string.android_key145),
                getString(R.string.pre_pto),
                getString(R.string.protection_enable),
                getString(R.string.protectione_current),
                getString(R.string.protectione_lose_current),
                getString(R.string.m通信软件版本),
                getString(R.string.m控制软件版本),
                getString(R.string.android_key256),
                getString(R.string.android_key663)
        };
        params2 = new String[]{getString(R.string.m324故障码),
                getString(R.string.m326警告码)
        };
        params3 = new String[]{getString(R.string.datalogger_working_mode),
                getString(R.string.connect_to_the_server),
        };
        params4 = new String[]{
                getString(R.string.android_key364),
                getString(R.string.android_key367),
                getString(R.string.PV3电压),
                getString(R.string.PV4电压),
                getString(R.string.android_key1884),
                getString(R.string.android_key1886),
                getString(R.string.PV3电流),
                getString(R.string.PV4电流),
                getString(R.string.android_key360),
                getString(R.string.android_key362),
                getString(R.string.pv3_power),
                getString(R.string.pv4_power),
                getString(R.string.bdc_soft1),
                getString(R.string.bdc_soft2),
                getString(R.string.bat_soft1),
                getString(R.string.bat_soft2)
        };
        // Each loop makes one bean per label, taking its content from the same index of the
        // matching array.
        for (int i = 0; i < params1.length; i++) {
            StationParamBean tmp = new StationParamBean();
            tmp.setTitle(params1[i]);
            tmp.setContent(dat1[i]);
            datas1.add(tmp);
        }

        for (int i = 0; i < params2.length; i++) {
            StationParamBean tmp = new StationParamBean();
            tmp.setTitle(params2[i]);
            tmp.setContent(dat2[i]);
            datas2.add(tmp);
        }

        for (int i = 0; i < params3.length; i++) {
            StationParamBean tmp = new StationParamBean();
            tmp.setTitle(params3[i]);
            tmp.setContent(dat3[i]);
            datas3.add(tmp);
        }
        for (int i = 0; i < params4.length; i++) {
            StationParamBean tmp = new StationParamBean();
            tmp.setTitle(params4[i]);
            tmp.setContent(dat4[i]);
            datas4.add(tmp);
        }
    }

    private void initView() {
        textVersion = findViewById(R.id.textShineToolsVersion);
        textScreenTime = findViewById(R.id.textScreenshotTime);
        textDeviceInfo = findViewById(R.id.textInstallInformation);
        textDeviceInfo.setText("MIN TL-XH-US "+getString(R.string.安装信息));
        btBack = findViewById(R.id.imgStationActivityTitleBack);
        btBack.setOnClickListener(this);
        layoutScreenshot = findViewById(R.id.layoutScreenshot);
        btStationScreenshotDone = findViewById(R.id.btStationScreenshotDone);
        btStationScreenshotDone.setOnClickListener(this);
        recyclerView1 = findViewById(R.id.recyclerStationScreenshot1);
        recyclerView2 = findViewById(R.id.recyclerStationScreenshot2);
        recyclerView3 = findViewById(R.id.recyclerStationScreenshot3);
        recyclerView4 = findViewById(R.id.recyclerStationScreenshot4);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 2);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 2);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 2);
        GridLayoutManager gridLayoutManager4 = new GridLayoutManager(this, 2);
        gridLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        gridLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        gridLayoutManager3.setOrientation(RecyclerView.VERTICAL);
        gridLayoutManager4.setOrientation(RecyclerView.VERTICAL);
        recyclerView1.setLayoutManager(gridLayoutManager1);
        recyclerView2.setLayoutManager(gridLayoutManager2);
        recyclerView3.setLayoutManager(gridLayoutManager3);
        recyclerView4.setLayoutManager(gridLayoutManager4);
        StationShotAdapter adapter1 = new StationShotAdapter();
        // Rows are removed from the highest index down so that each removal leaves the lower
        // indexes still pointing at their original rows. Removing 19 and 20 first does not shift
        // indexes 12 to 16, so the battery removals below still hit the intended rows.
        if (panel3272Status == 0) {
            datas1.remove(20);
            datas1.remove(19);
        }
        // With both statuses 0, the 25 rows drop to 25 - 2 - 5 = 18.
        if (batStatus == 0) {
            datas1.remove(16);
            datas1.remove(15);//EMS
            datas1.remove(14);//Battery SN 2
            datas1.remove(13);//Battery SN 1
            datas1.remove(12);//Battery type
        } else if (batStatus == 1){
            datas1.remove(14);//Battery SN 2
        }else if (batStatus == 2){
            datas1.remove(13);//Battery SN 1
        }
        // The cast succeeds only because initData created these lists as ArrayList.
        adapter1.setData((ArrayList<StationParamBean>) datas1);
        recyclerView1.setAdapter(adapter1);

        StationShotAdapter adapter2 = new StationShotAdapter();
        adapter2.setData((ArrayList<StationParamBean>) datas2);
        recyclerView2.setAdapter(adapter2);
        StationShotAdapter adapter3 = new StationShotAdapter();
        adapter3.setData((ArrayList<StationParamBean>) datas3);
        recyclerView3.setAdapter(adapter3);
        StationShotAdapter adapter4 = new StationShotAdapter();
        // This keeps the same descending order as above. Status 0 leaves only the 12 PV rows,
        // status 1 keeps indexes 12 and 14 (the first DC/DC and battery software rows), and status
        // 2 keeps 13 and 15.
        if (batStatus == 0) {
            datas4.remove(15);//Battery2 Soft SN
            datas4.remove(14);//Battery1 Soft SN
            datas4.remove(13);//DC/DC Soft SN(2)
            datas4.remove(12);//DC/DC Soft SN(1)
        } else if (batStatus == 1){
            datas4.remove(15);//Battery2 Soft SN
            datas4.remove(13);//DC/DC Soft SN(2)
        }else if (batStatus == 2){
            datas4.remove(14);//Battery1 Soft SN
            datas4.remove(12);//DC/DC Soft SN(1)
        }
        adapter4.setData((ArrayList<StationParamBean>) datas4);
        recyclerView4.setAdapter(adapter4);
    }

    private void setInfo() {
        // The time shown is when the screen was created, not when the image is captured.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sim.format(date);
        textScreenTime.setText(format);
        textVersion.setText("3.4.2" + "." +10);
    }


    @Override
    public void onClick(View v) {
        if (v == btStationScreenshotDone){
            // The layout must already have been measured, because Bitmap.createBitmap rejects a
            // width or height of zero.
            int w = layoutScreenshot.getWidth();
            int h = layoutScreenshot.getHeight();
            LogUtil.i( "xzx-scroll width:"+w+"height:"+h+" FILE" + getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            c.setDensity(160);
            // Draws the layout at its full measured size, so the bitmap holds the whole layout and
            // not only the part visible on screen.
            layoutScreenshot.draw(c);
            // The millisecond prefix keeps file names apart. For example, a time of 1234 gives
            // "1234ShineTools.png".
            String name = System.currentTimeMillis()+"ShineTools.png";
            String filename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + name;
            try (FileOutputStream out = new FileOutputStream(filename)) {
                // PNG is lossless, so the quality value of 90 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                // The success toast is shown only when writing did not throw. An IOException
                // shows a failure toast instead.
                toast(getString(R.string.android_key2783));
            } catch (IOException e) {
                e.printStackTrace();
                toast(getString(R.string.all_failed));
            }
            // This runs whether or not the write above succeeded; a FileNotFoundException here is
            // only logged.
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(), filename, name, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(StationScreenShotActivity.this, USToolsMainActivityV2.class);
            // These values are read from the raw dat1 array, so the row removals in initView do
            // not affect them: index 2 is the inverter SN value, 3 is the datalogger SN value and
            // 0 is the station ID.
            intent.putExtra("InvSn", dat1[2]);
            intent.putExtra("datalogSn", dat1[3]);
            intent.putExtra("plantName", dat1[0]);
            startActivity(intent);
            FinishActivityManager.getManager().finishAllActivity();
            // Closes this activity directly, independent of whatever the manager tracks.
            finish();
        } else if (v == btBack){
            finish();
        }
    }
}
