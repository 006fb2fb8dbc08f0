/*
 * Configures and drives a local tool screen for WIT inverters. It fills the label, color and icon
 * arrays that WITBaseActivity uses for status, energy and power tiles, declares which Modbus
 * input-register blocks to poll, and sends each returned block to ParseUtils, which writes into
 * the shared mMaxData. The settings menu is built in initSetDataArray and resolved in
 * toSettingActivity from the same deviceTitle and user_type branches, so both must keep the same
 * item order. initDeviceType publishes deviceType to WITManager.INSTANCE, and onDestroy clears it
 * and disconnects the BLE service. checkUpdata hands firmware-upgrade checks to
 * InverterUpdataManager with a path chosen by device title.
 */
package com.welbedex.shinetools.module.localbox.wit;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.inverterUpdata.InverterUpdataManager;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.localbox.max.MaxAdvanceSetActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITASystemSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITBasicSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITChargeActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITDeviceInfoActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITGridCodeSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITHSystemSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITQuickSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.WITSystemSettingActivity;
import com.welbedex.shinetools.module.localbox.ustool.copy.smartcheck.USMaxCheckActivity;
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisActivity;
import com.welbedex.shinetools.module.localbox.wit.utils.ParseUtils;
import com.welbedex.shinetools.module.localbox.witus.WITUSQuickSettingActivity;
import com.welbedex.shinetools.utils.AppSystemUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.Log;

import java.math.BigInteger;

/**
 * Supplies only device-specific data to WITBaseActivity by overriding its init and parse hooks.
 * Fields such as deviceType, deviceTitle, user_type, funs and mMaxData are inherited and are read
 * or filled here.
 */
public class WITToolActivity extends WITBaseActivity {


    @Override
    public void initStatusRes() {
        // Index 0 is an empty string, so the waiting, normal and fault texts sit at 1, 2 and 3.
        // This array has no upgrade entry, unlike statusTitles.
        pidStatusStrs = new String[]{"", getString(R.string.all_Waiting), getString(R.string.all_Normal),
                getString(R.string.m故障)};

        // statusTitles, statusColors and drawableStatus are index-aligned with four entries each:
        // 0 waiting, 1 normal, 2 upgrading, 3 fault. An entry added to one needs the matching
        // entry at the same index in the other two.
        statusTitles = new String[]{getString(R.string.all_Waiting), getString(R.string.all_Normal), getString(R.string.m226升级中), getString(R.string.m故障)};
        statusColors = new int[]{R.color.color_status_wait,
                R.color.color_status_grid, R.color.color_status_upgrade, R.color.color_status_fault
        };
        drawableStatus = new int[]{
                R.drawable.circle_wait,
                R.drawable.circle_grid,
                R.drawable.circle_upgrade,
                R.drawable.circle_fault
        };
    }

    @Override
    public void initEleRes() {
        // Putting the literal on the left keeps this false rather than throwing when deviceType is
        // null, which happens when the launching intent had no deviceType extra.
        if ("WIT TL3-A".equals(deviceType)) {
            // The TL3-A variant gets seven tiles. It drops the photovoltaic generation tile and
            // the android_key480 tile that other models show, and each title carries its unit
            // after a line break.
            eleTitles = new String[]{getString(R.string.m1261Charged) + "\n(kWh)", getString(R.string.m1260Discharged) + "\n(kWh)", getString(R.string.m214电网取电) + "\n(kWh)", getString(R.string.m217馈回电网) + "\n(kWh)",
                    getString(R.string.m用户使用电量) + "\n(kWh)",
                    getString(R.string.run_time) + "\n(h)",
                    getString(R.string.capacity_use_time) + "\n(h)"
            };
            // Same order as eleTitles, with mix_export at index 3 for the grid-export tile. The
            // two arrays must keep equal length, seven here.
            eleResId = new int[]{R.drawable.tlxh_ele_chongdian, R.drawable.tlxh_ele_fangdian, R.drawable.tlxh_ele_bingwang, R.drawable.mix_export,
                    R.drawable.tlxh_ele_yonghushiyong,
                    R.drawable.icon_run_time,
                    R.drawable.icon_capacity_use_time
            };
        } else {
            // Other models get nine tiles, starting with photovoltaic generation, and eleResId
            // below follows the same order.
            eleTitles = new String[]{getString(R.string.photovoltaic_generatingcapacity) + "\n(kWh)", getString(R.string.m1261Charged) + "\n(kWh)", getString(R.string.m1260Discharged) + "\n(kWh)",
                    getString(R.string.m214电网取电) + "\n(kWh)", getString(R.string.m217馈回电网) + "\n(kWh)",
                    getString(R.string.m用户使用电量) + "\n(kWh)", getString(R.string.android_key480) + "\n(kWh)",
                    getString(R.string.run_time) + "\n(h)",
                    getString(R.string.capacity_use_time) + "\n(h)"
            };
            eleResId = new int[]{R.drawable.tlxh_ele_fadian, R.drawable.tlxh_ele_chongdian, R.drawable.tlxh_ele_fangdian, R.drawable.tlxh_ele_bingwang, R.drawable.mix_export,
                    R.drawable.tlxh_ele_yonghushiyong,
                    R.drawable.icon_charge_use,
                    R.drawable.icon_run_time,
                    R.drawable.icon_capacity_use_time
            };
        }
    }

    @Override
    public void initPowerRes() {
        // Three power tiles; powerResId must list the matching icon at each of the three indices.
        powerTitles = new String[]{
                getString(R.string.android_key1993),
                getString(R.string.android_key1807),
                getString(R.string.android_key1824)
        };

        powerResId = new int[]{R.drawable.tlxh_power_dangqian, R.drawable.tlxh_power_chongdian, R.drawable.tlxh_power_fangdian};

    }


    @Override
    public void initDeviceType() {
        // getStringExtra returns null when the extra is absent, and that null is then also stored
        // in WITManager.
        deviceType = getIntent().getStringExtra("deviceType");
        // Makes the current model readable through the WITManager singleton by code outside this
        // screen; onDestroy resets it to null.
        WITManager.INSTANCE.setCurrentDeviceType(deviceType);
    }


    @Override
    protected void onDestroy() {
        // Base cleanup runs first. Then the shared device type is cleared so no later screen reads
        // this model, and the BLE link is closed only if a service instance exists.
        super.onDestroy();
        WITManager.INSTANCE.setCurrentDeviceType(null);
        if (bleService != null) {
            bleService.disconnect();
        }
    }

    @Override
    public void initGetDataArray() {//0 ,3000,8000
        // Each row is {function code, first register, last register}, where 4 is the Modbus
        // read-input-registers code and each block spans 125 registers, e.g. 3000 to 3124. The row
        // index becomes groupIndex in parserData.
        funs = new int[][]{{4, 0, 124}, {4, 3000, 3124}, {4, 8000, 8124}};

        // The automatic refresh skips the 3000 block, so row 1 here is the 8000 block, and
        // parserMaxAuto maps group 1 to match.
        autoFun = new int[][]{{4, 0, 124}, {4, 8000, 8124}};

    }

    @Override
    public void initSetDataArray() {
        // Both US titles share one menu layout, and any other title, including null, takes the
        // else branch. The order of title and res in each case must match the position mapping in
        // toSettingActivity.
        if ("WIT -H/HE/HU-US".equals(deviceTitle) |
                "WIT -A/AE/AU-US".equals(deviceTitle)) {
            // user_type 1 gets six items, with smart check at position 4 and device info at 5.
            if (user_type == 1) {
                title = new String[]{getString(R.string.快速设置),
                        getString(R.string.系统配置),
                        getString(R.string.android_key3056),
                        getString(R.string.android_key1308),
                        getString(R.string.m285智能检测),
                        getString(R.string.m291设备信息)};
                res = new int[]{R.drawable.quickly, R.drawable.system_config,
                        R.drawable.city_code, R.drawable.charge_manager,
                        R.drawable.smart_check, R.drawable.device_info
                };
            } else if (user_type == 2) {
                // user_type 2 keeps the same first six items and adds diagnosis at position 6.
                title = new String[]{getString(R.string.快速设置),
                        getString(R.string.系统配置),
                        getString(R.string.android_key3056),
                        getString(R.string.android_key1308),
                        getString(R.string.m285智能检测),
                        getString(R.string.m291设备信息),
                        getString(R.string.diagnosis_setting)
                };
                res = new int[]{R.drawable.quickly, R.drawable.system_config,
                        R.drawable.city_code, R.drawable.charge_manager,
                        R.drawable.smart_check, R.drawable.device_info, R.mipmap.diagnosis
                };
            } else {
                // Any other user_type gets nine items. android_key354 is added at position 2 and
                // advanced settings at 7, which moves the shared items after position 1 one place
                // later than for user_type 1.
                title = new String[]{getString(R.string.快速设置),
                        getString(R.string.系统配置),
                        getString(R.string.android_key354),
                        getString(R.string.android_key3056),
                        getString(R.string.android_key1308),
                        getString(R.string.m285智能检测),
                        getString(R.string.diagnosis_setting),
                        getString(R.string.m286高级设置),
                        getString(R.string.m291设备信息)
                };
                res = new int[]{R.drawable.quickly, R.drawable.system_config,
                        R.drawable.param_setting, R.drawable.city_code, R.drawable.charge_manager,
                        R.drawable.smart_check, R.mipmap.diagnosis, R.drawable.advan_setting,
                        R.drawable.device_info
                };
            }
        } else {
            // Non-US menus have no smart check item: five items for user_type 1, six for user_type
            // 2 with diagnosis last, and eight otherwise.
            if (user_type == 1) {
                title = new String[]{getString(R.string.快速设置),
                        getString(R.string.系统配置),
                        getString(R.string.android_key3056),
                        getString(R.string.android_key1308),
                        getString(R.string.m291设备信息),};
                res = new int[]{R.drawable.quickly, R.drawable.system_config,
                        R.drawable.city_code, R.drawable.charge_manager,
                        R.drawable.device_info
                };
            } else if (user_type == 2) {
                title = new String[]{getString(R.string.快速设置),
                        getString(R.string.系统配置),
                        getString(R.string.android_key3056),
                        getString(R.string.android_key1308),
                        getString(R.string.m291设备信息),
                        getString(R.string.diagnosis_setting)
                };
                res = new int[]{R.drawable.quickly, R.drawable.system_config,
                        R.drawable.city_code, R.drawable.charge_manager,
                        R.drawable.device_info, R.mipmap.diagnosis
                };
            } else {
                title = new String[]{getString(R.string.快速设置),
                        getString(R.string.系统配置),
                        getString(R.string.android_key354),
                        getString(R.string.android_key3056),
                        getString(R.string.android_key1308),
                        getString(R.string.diagnosis_setting),
                        getString(R.string.m286高级设置),
                        getString(R.string.m291设备信息)
                };
                // Eight icons matching the eight titles above, with diagnosis at 5 and advanced
                // settings at 6.
                res = new int[]{R.drawable.quickly, R.drawable.system_config,
                        R.drawable.param_setting, R.drawable.city_code, R.drawable.charge_manager,
                        R.mipmap.diagnosis, R.drawable.advan_setting, R.drawable.device_info
                };
            }

        }
    }

    @Override
    public void checkUpdata() {
        // Upgrade checks are skipped entirely when the installed app's version code is below 3430.
        if (AppSystemUtils.getVersionCode(this) < 3430) {
            return;
        }

        // The user type here comes from the application object rather than the user_type field,
        // and type 1 never triggers a check.
        if (1 == ShineToosApplication.getContext().getUser_type()) {
            return;
        } else {
            try {
                // Each US title maps to its own UpgradePath constant and passes the title as both
                // device type and name. Other models use WIT_PATH and the deviceType string
                // instead.
                if ("WIT -H/HE/HU-US".equals(deviceTitle)) {
                    InverterUpdataManager.getInstance().setDeviceType(deviceTitle);
                    InverterUpdataManager.getInstance().checkUpdata(this, 2, UpgradePath.WIT_PATH_H_US, "WIT -H/HE/HU-US", true, false);
                } else if ("WIT -A/AE/AU-US".equals(deviceTitle)) {
                    InverterUpdataManager.getInstance().setDeviceType(deviceTitle);
                    InverterUpdataManager.getInstance().checkUpdata(this, 2, UpgradePath.WIT_PATH_A_US, "WIT -A/AE/AU-US", true, false);
                } else {
                    InverterUpdataManager.getInstance().setDeviceType(deviceType);
                    InverterUpdataManager.getInstance().checkUpdata(this, 2, UpgradePath.WIT_PATH, deviceType, true, false);
                }
            } catch (Exception e) {
                // A failure in the upgrade check is only printed, so the screen keeps working
                // without it.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void toSettingActivity(int postion) {
        // The title of the tapped adapter item is read first and passed on with the chosen class,
        // so the opened screen receives the visible label.
        String name = usParamsetAdapter.getItem(postion).getTitle();
        Class activity = null;
        // Positions mirror the arrays built in initSetDataArray for the same title and user_type.
        // Example: a US title with user_type 3 builds nine items, and position 7 is advanced
        // settings, which maps to MaxAdvanceSetActivity below.
        if ("WIT -H/HE/HU-US".equals(deviceTitle) |
                "WIT -A/AE/AU-US".equals(deviceTitle)) {
            // For user_type 1, position 1 always opens WITSystemSettingActivity. Types 2 and 3
            // instead pick the A or H system screen from deviceType.
            if (user_type == 1) {

                if (postion == 0) {
                    if ("WIT -H/HE/HU-US".equals(deviceTitle) |
                            "WIT -A/AE/AU-US".equals(deviceTitle)) {
                        activity = WITUSQuickSettingActivity.class;
                    } else {
                        activity = WITQuickSettingActivity.class;
                    }
                } else if (postion == 1) {
                    //system settings
                    activity = WITSystemSettingActivity.class;
                } else if (postion == 2) {
                    //gridcode
                    activity = WITGridCodeSettingActivity.class;
                } else if (postion == 3) {
                    activity = WITChargeActivity.class;
                } else if (postion == 4) {
                    activity = USMaxCheckActivity.class;
                } else if (postion == 5) {
                    activity = WITDeviceInfoActivity.class;


                }
            } else if (user_type == 2) {
                switch (postion) {
                    case 0:
                        if ("WIT -H/HE/HU-US".equals(deviceTitle) |
                                "WIT -A/AE/AU-US".equals(deviceTitle)) {
                            activity = WITUSQuickSettingActivity.class;
                        } else {
                            activity = WITQuickSettingActivity.class;
                        }
                        break;
                    case 1:
                        // TL3-A models get WITASystemSettingActivity; every other deviceType,
                        // including null, gets WITHSystemSettingActivity.
                        if ("WIT TL3-A".equals(deviceType)) {
                            activity = WITASystemSettingActivity.class;
                        } else {
                            activity = WITHSystemSettingActivity.class;
                        }
                        break;
                    case 2:
                        activity = WITGridCodeSettingActivity.class;
                        break;
                    case 3:
                        activity = WITChargeActivity.class;
                        break;
                    case 4:
                        activity = USMaxCheckActivity.class;
                        break;
                    case 5:
                        activity = WITDeviceInfoActivity.class;
                        break;
                    case 6:
                        activity = DiagnosisActivity.class;
                        break;
                }

            } else if (user_type == 3) {
                // Nine positions matching the nine-item US list: basic settings at 2, smart check
                // at 5, diagnosis at 6, advanced settings at 7 and device info at 8.
                switch (postion) {
                    case 0:
                        if ("WIT -H/HE/HU-US".equals(deviceTitle) |
                                "WIT -A/AE/AU-US".equals(deviceTitle)) {
                            activity = WITUSQuickSettingActivity.class;
                        } else {
                            activity = WITQuickSettingActivity.class;
                        }
                        break;
                    case 1:
                        if (deviceType.equals("WIT TL3-A")) {
                            activity = WITASystemSettingActivity.class;
                        } else {
                            activity = WITHSystemSettingActivity.class;
                        }
                        break;
                    case 2:
                        activity = WITBasicSettingActivity.class;
                        break;
                    case 3:
                        activity = WITGridCodeSettingActivity.class;
                        break;
                    case 4:
                        activity = WITChargeActivity.class;
                        break;
                    case 5:
                        activity = USMaxCheckActivity.class;
                        break;
                    case 6:
                        activity = DiagnosisActivity.class;
                        break;
                    case 7:
                        activity = MaxAdvanceSetActivity.class;
                        break;
                    case 8:
                        activity = WITDeviceInfoActivity.class;
                        break;
                }

            }
        } else {
            // Non-US menus have no smart check item, so from position 4 onward the mapping differs
            // from the US branch. For user_type 1, position 4 is device info.
            if (user_type == 1) {

                if (postion == 0) {
                    if ("WIT -H/HE/HU-US".equals(deviceTitle) |
                            "WIT -A/AE/AU-US".equals(deviceTitle)) {
                        activity = WITUSQuickSettingActivity.class;
                    } else {
                        activity = WITQuickSettingActivity.class;
                    }
                } else if (postion == 1) {
                    //system settings
                    activity = WITSystemSettingActivity.class;
                } else if (postion == 2) {
                    //gridcode
                    activity = WITGridCodeSettingActivity.class;
                } else if (postion == 3) {
                    activity = WITChargeActivity.class;
                } else if (postion == 4) {
                    activity = WITDeviceInfoActivity.class;
                }
            } else if (user_type == 2) {
                // Six positions matching the six-item non-US list for user_type 2, with diagnosis
                // last at 5.
                if (postion == 0) {
                    if ("WIT -H/HE/HU-US".equals(deviceTitle) |
                            "WIT -A/AE/AU-US".equals(deviceTitle)) {
                        activity = WITUSQuickSettingActivity.class;
                    } else {
                        activity = WITQuickSettingActivity.class;
                    }
                } else if (postion == 1) {
                    if ("WIT TL3-A".equals(deviceType)) {
                        activity = WITASystemSettingActivity.class;
                    } else {
                        activity = WITHSystemSettingActivity.class;
                    }
                } else if (postion == 2) {
                    activity = WITGridCodeSettingActivity.class;
                } else if (postion == 3) {
                    activity = WITChargeActivity.class;
                } else if (postion == 4) {
                    activity = WITDeviceInfoActivity.class;
                } else if (postion == 5) {
                    activity = DiagnosisActivity.class;
                }

            } else if (user_type == 3) {
                // Eight positions matching the eight-item non-US list: basic settings at 2,
                // diagnosis at 5, advanced settings at 6 and device info at 7.
                switch (postion) {
                    case 0:
                        if ("WIT -H/HE/HU-US".equals(deviceTitle) |
                                "WIT -A/AE/AU-US".equals(deviceTitle)) {
                            activity = WITUSQuickSettingActivity.class;
                        } else {
                            activity = WITQuickSettingActivity.class;
                        }
                        break;
                    case 1:
                        if (deviceType.equals("WIT TL3-A")) {
                            activity = WITASystemSettingActivity.class;
                        } else {
                            activity = WITHSystemSettingActivity.class;
                        }
                        break;
                    case 2:
                        activity = WITBasicSettingActivity.class;
                        break;
                    case 3:
                        activity = WITGridCodeSettingActivity.class;
                        break;
                    case 4:
                        activity = WITChargeActivity.class;
                        break;
                    case 5:
                        activity = DiagnosisActivity.class;
                        break;
                    case 6:
                        activity = MaxAdvanceSetActivity.class;
                        break;
                    case 7:
                        activity = WITDeviceInfoActivity.class;
                        break;


                }

            }
        }
        // A position with no mapping leaves activity null, and nothing is opened.
        if (activity != null) {
            jumpMaxSet(activity, name);
        }
    }

    @Override
    public void parserData(int groupIndex, byte[] data) {
        // groupIndex is the row of funs that produced this reply, so 0, 1 and 2 are the 0, 3000
        // and 8000 blocks. Every parser writes into the shared mMaxData.
        switch (groupIndex) {
            case 0:
                ParseUtils.parseInput0To124Mix(mMaxData, data);
                // isBDC becomes true once a block-0 reply has been parsed, and nothing here sets
                // it back.
                isBDC = true;
                break;
            case 1:
                ParseUtils.parseInput3000To3124DeviceInfo(mMaxData, data);
                break;
            case 2:
                ParseUtils.parseInput8000To8124(mMaxData, data);
                break;

        }
    }

    @Override
    public void parserMaxAuto(int groupIndex, byte[] data) {
        // Indices follow autoFun, not funs. Group 1 is the 8000 block, so the 3000-block device
        // info is not parsed during auto refresh.
        switch (groupIndex) {
            case 0:
                ParseUtils.parseInput0To124Mix(mMaxData, data);
                break;
            case 1:
                ParseUtils.parseInput8000To8124(mMaxData, data);
                break;
        }
    }

    /**
     * Decides batAllowDiagnosis from two ASCII fields taken from a register reply after
     * RegisterParseUtil.removePro17. The flag is reset to false first, so an earlier result never
     * carries over.
     */
    private void getBatVersion(byte[] bytes) {
        batAllowDiagnosis = false;
        byte[] hex1 = RegisterParseUtil.removePro17(bytes);
        String batVersion = "";
        String minVersion = "";
        // US titles read from base 6508 and others from base 6512, but the field offsets match.
        // The two-register version text sits at 6517 - 6508 = 9 and 6521 - 6512 = 9, and the
        // one-register minor value at 6519 - 6508 = 11 and 6523 - 6512 = 11.
        if ("WIT -H/HE/HU-US".equals(deviceTitle) |
                "WIT -A/AE/AU-US".equals(deviceTitle)) {
            batVersion = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytesByResgister(hex1, 6508, 6517, 2));
            minVersion = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytesByResgister(hex1, 6508, 6519, 1));
        } else {
            batVersion = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytesByResgister(hex1, 6512, 6521, 2));
            minVersion = MaxWifiParseUtil.obtainRegistValueAsciiYesNull(MaxWifiParseUtil.subBytesByResgister(hex1, 6512, 6523, 1));
        }

        Log.d("WITToolActivity", "getBatVersion: batVersion:" + batVersion + "-" + minVersion);
        // Without both texts the flag stays false.
        if (TextUtils.isEmpty(batVersion) || TextUtils.isEmpty(minVersion)) {
            return;
        }
        // The match ignores case. Example: a version text containing zeda with minor "6" or higher
        // sets the flag, while "5" leaves it false. Non-numeric minor text throws
        // NumberFormatException, which is caught and also leaves the flag false.
        if (batVersion.toUpperCase().contains("ZEDA")) {
            try {
                if (Integer.parseInt(minVersion) >= 6) {
                    batAllowDiagnosis = true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Written only by getBatVersion; it is true only for a ZEDA version whose minor value is at
     * least 6.
     */
    boolean batAllowDiagnosis = false;

    /**
     * Decides commSoftAllowDiagnosis from a version read at register 12 and a serial value at
     * register 14 of the reply after removePro17. The flag is reset to false first.
     */
    private void getCommSoftVersion(byte[] bytes) {
        commSoftAllowDiagnosis = false;
        byte[] hex1 = RegisterParseUtil.removePro17(bytes);
        byte[] byteVersion = MaxWifiParseUtil.subBytes(hex1, 12, 0, 2);
        int serialVersion = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(hex1, 14, 0, 1));
        String commonVersion = "";
        // The version bytes are read as an unsigned number, and ASCII decoding happens only when
        // that number is nonzero.
        if (new BigInteger(1, byteVersion).intValue() != 0) {
            commonVersion = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(hex1, 12, 0, 2));
        }
        Log.d("WITToolActivity", "parserData: commSoftVersion=" + commonVersion + "-" + serialVersion);
        // The test checks whether the uppercased version text appears inside the fixed string
        // "ZBEA-34", and the serial value must also be at least 34. For example, serial 33 leaves
        // the flag false.
        if ("ZBEA-34".contains(commonVersion.toUpperCase())) {
            if (serialVersion >= 34) {
                commSoftAllowDiagnosis = true;
            }
        }


    }

    /**
     * Written only by getCommSoftVersion.
     */
    boolean commSoftAllowDiagnosis = false;

    private void showTips() {
        // mContext is cast to FragmentActivity, so this needs a FragmentActivity context. The
        // dialog shows the reminder title and the version_tips text.
        CommenUtils.showTips(((FragmentActivity) mContext), mContext.getString(R.string.reminder), mContext.getString(R.string.version_tips), () -> {

        });
    }

    private boolean allowDiagnosis() {
        return true;


    }
}
