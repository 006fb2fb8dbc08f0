/*
 * Shows the current and available firmware versions for the inverter and, when one exists, the
 * battery, and opens the manual upgrade screen for either. Each onResume calls getVersion, which
 * asks USInverterUpdataManager.checkUpdata about a fixed upgrade path. Whichever callback fires
 * stores the current versions and the battery path in fields and updates the labels. onPause
 * closes the LocalManager client. A tap on the inverter or battery row starts
 * USManualChioseUpdataActivity with the values the most recent callback stored.
 */
package com.welbedex.shinetools.addstation.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.common.widget.StationLineLayout;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.localbox.ustool.update.USInverterCheckUpdataCallback;
import com.welbedex.shinetools.module.localbox.ustool.update.USInverterUpdataManager;
import com.welbedex.shinetools.module.localbox.ustool.update.USManualChioseUpdataActivity;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.datalogupdata.DatalogUpdataUtils;

public class StationUSUpdateFragment extends Fragment implements View.OnClickListener {

    /**
     * Set once in initParam to the fixed upgrade path; the callbacks do not change it.
     */
    private String invPath;
    private USInverterUpdataManager usInverterUpdataManager;
    private String lastInvVersion;
    private String lastBatVersion;
    /**
     * Set by every version callback. Until one arrives it is null, and a battery tap passes null
     * as "path".
     */
    private String lastBatPath;
    private StationLineLayout layoutInv;
    private TextView textInvVersion;
    private TextView textNewInvVersion;
    private StationLineLayout layoutBat;
    private TextView textNewBatVersion;
    private TextView textBatVersion;
    /**
     * Stays 0 unless the batType callback reports a type.
     */
    private int grtBatType;
    private TextView textBatText;
    private TextView textNewBatText;
    private TextView textStationUpdateFragmentInstall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        LogUtil.i("xzx-updatefragment onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onResume, so the manager exists by the time getVersion uses
        // it.
        initParam();
        initView(view);
        LogUtil.i("xzx-updatefragment onViewCreated");

    }

    @Override
    public void onResume() {
        super.onResume();
        getVersion("MIN TL-XH-US");
        LogUtil.i("xzx-updatefragment onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing here matches onResume, which checks versions again each time the fragment comes
        // back.
        LocalManager.getClient().close();
        LogUtil.i("xzx-updatefragment onPause");
    }

    private void initParam() {
        invPath = UpgradePath.MIN_TL_XH_US_PATH;
        usInverterUpdataManager = new USInverterUpdataManager();
    }

    private void initView(View view) {
        textStationUpdateFragmentInstall = view.findViewById(R.id.textStationUpdateFragmentInstall);
        // The percentage is fixed text; nothing in this class updates it.
        textStationUpdateFragmentInstall.setText(getString(R.string.installing)+"57%");
        textInvVersion = view.findViewById(R.id.textStationUpdateFragmentInvVersion);
        textNewInvVersion = view.findViewById(R.id.textStationUpdateFragmentNewInvVersion);
        // The new inverter version comes from the local upgrade path when the view is created, not
        // from the callbacks.
        textNewInvVersion.setText(DatalogUpdataUtils.getVersionByPath(UpgradePath.MIN_TL_XH_US_PATH));

        textBatVersion = view.findViewById(R.id.textStationUpdateFragmentBatVersion);
        textNewBatVersion = view.findViewById(R.id.textStationUpdateFragmentNewBatVersion);
        layoutInv = view.findViewById(R.id.layoutStationUpdateFragmentInv);
        layoutInv.setOnClickListener(this);
        layoutBat = view.findViewById(R.id.layoutStationUpdateFragmentBat);
        layoutBat.setOnClickListener(this);
        textBatText = view.findViewById(R.id.textStationUpdateFragmentBatText);
        textNewBatText = view.findViewById(R.id.textStationUpdateFragmentNewBatText);
    }

    public void getVersion(String model){
        // Every callback writes into views found in initView, so this must not run before
        // initView.
        usInverterUpdataManager.checkUpdata(getContext(), UpgradePath.MIN_TL_XH_US_PATH, 2, model, new USInverterCheckUpdataCallback() {
            @Override
            protected void noNewVirsion(String oldVersion, String batOldVersion, String path) {
                lastInvVersion = oldVersion;
                lastBatVersion = batOldVersion;
                lastBatPath = path;
                textInvVersion.setText(oldVersion);
                textBatVersion.setText(batOldVersion);
                textNewBatVersion.setText(DatalogUpdataUtils.getVersionByPath(path));
                layoutInv.getTextInfo().setText(R.string.this_is_the_latest_version);
                layoutBat.getTextInfo().setText(R.string.this_is_the_latest_version);
                if ("".equals(batOldVersion)){
                    layoutBat.setVisibility(View.GONE);
                    textBatVersion.setVisibility(View.GONE);
                    textNewBatVersion.setVisibility(View.GONE);
                    textBatText.setVisibility(View.GONE);
                    textNewBatText.setVisibility(View.GONE);
                }
            }

            @Override
            protected void hasNewVersion(String oldVersion, String path, String code, String des, String batOldVersion, String batCode, String batPath, String batDes, String tip) {
                lastInvVersion = oldVersion;
                lastBatVersion = batOldVersion;
                lastBatPath = batPath;
                textInvVersion.setText(oldVersion);
                textBatVersion.setText(batOldVersion);
                textNewBatVersion.setText(DatalogUpdataUtils.getVersionByPath(batPath));
                if ("".equals(batOldVersion)){
                    layoutBat.setVisibility(View.GONE);
                    textBatVersion.setVisibility(View.GONE);
                    textNewBatVersion.setVisibility(View.GONE);
                    textBatText.setVisibility(View.GONE);
                    textNewBatText.setVisibility(View.GONE);
                }
                layoutInv.getTextInfo().setText(R.string.m1215升级_ios);
                layoutBat.getTextInfo().setText(R.string.m1215升级_ios);
            }

            @Override
            protected void batHasNewVersion(String oldVersion, String batOldVersion, String path, String batPath, String batCode, String batDes) {
                lastInvVersion = oldVersion;
                lastBatVersion = batOldVersion;
                lastBatPath = batPath;
                textInvVersion.setText(oldVersion);
                textBatVersion.setText(batOldVersion);
                textNewBatVersion.setText(DatalogUpdataUtils.getVersionByPath(batPath));
                layoutBat.getTextInfo().setText(R.string.m1215升级_ios);
            }

            @Override
            protected void invHasNewVersion(String path, String batOldVersion, String oldVersion, String code, String des, String type) {
                lastInvVersion = oldVersion;
                lastBatVersion = batOldVersion;
                lastBatPath = path;
                textInvVersion.setText(oldVersion);
                textBatVersion.setText(batOldVersion);
                textNewBatVersion.setText(DatalogUpdataUtils.getVersionByPath(path));
                layoutInv.getTextInfo().setText(R.string.m1215升级_ios);
                if ("".equals(batOldVersion)){
                    layoutBat.setVisibility(View.GONE);
                    textBatVersion.setVisibility(View.GONE);
                    textNewBatVersion.setVisibility(View.GONE);
                    textBatText.setVisibility(View.GONE);
                    textNewBatText.setVisibility(View.GONE);
                }
            }

            @Override
            protected void batType(int type) {
                grtBatType = type;
            }


        });
    }

    @Override
    public void onClick(View v) {
        // Only the inverter and battery rows register this listener, so one of the two branches
        // always adds the extras. Before any callback, "version" is null.
        Intent intent = new Intent(getActivity(), USManualChioseUpdataActivity.class);
        if (v == layoutInv) {
            intent.putExtra("type",0);
            intent.putExtra("version",lastInvVersion);
            intent.putExtra("path",invPath);
        }else if (v == layoutBat)
        {
            intent.putExtra("type",1);
            intent.putExtra("version",lastBatVersion);
            intent.putExtra("path",lastBatPath);
            intent.putExtra("batType",grtBatType);
        }
        startActivity(intent);
    }
}
