/*
 * Builds the rows shown on each settings group: getSettingList switches on a SphxSettingEnum
 * constant and hands off to one static builder per group, and each builder returns a fresh list of
 * ALLSettingBean rows. Every builder follows one pattern. It declares parallel arrays indexed by
 * row (title, hint, item type, register text, scale multiplier, unit, read entry, write entry,
 * option list) and copies entry i of each into the i-th bean. Read and write entries are Modbus
 * function codes with register addresses: 3 and 4 read holding and input registers, and 6 and 16
 * write one or several registers. The class keeps no state of its own; only the grid-type builder
 * reads shared state, the static device type code on SPHXSystemSettingActivity.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

import android.content.Context;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and there are no fields, so builders can be called in any order and any
 * number of times. Each call resolves titles and hints afresh from the given Context's string
 * resources, so they follow that Context's current configuration.
 */
public class SPHXConfigControl {



    /**
     * Maps a settings group to its builder and returns that builder's list unchanged. Each of the
     * 21 enum constants has its own case, so the empty list created first is returned only if a
     * constant is added to the enum without a matching case. The Context is used only to resolve
     * string resources.
     */
    public static List<ALLSettingBean> getSettingList(SphxSettingEnum used, Context context){
        List<ALLSettingBean> list = new ArrayList<>();
        // Switching on a null enum throws NullPointerException before any builder runs, so callers
        // must pass a constant.
        switch (used) {
            case SPHX_QUICK_SETTING://快捷键
                list = getSphxQuickSetList(context);
                break;
            case SPHX_SYSTEM_SETTING://系统设置
                list = getSphxSystemSetList(context);
                break;
            case SPHX_SYSTEM_WORK_MODE://工作模式及功率
                list = getSphxSystemWorkMode(context);
                break;
            case SPHX_SAFETY_ENABLE://安全开关使能
                list = getSphxSafetySwitch(context);
                break;
            case SPHX_GRID_TYPE_SETTING://电网类型设置
                list = getSphxGridType(context);
                break;
            case SPHX_GEN_SETUP://发电机设置
                list = getSphxGen(context);
                break;
            case SPHX_BASIC_SETTING://基本设置
                list = getSphxBasicSettingList(context);
                break;
            case SPHX_GRID_CODE_SETTING://电网代码设置
                list = getSphxGridCodeSettingList(context);
                break;
            case SPHX_PF://PF
                list = getSphxPFSettingList(context);
                break;
            case SPHX_VOLTAGE_VAL://电压阈值
                list = getSphxVoltageVal(context);
                break;
            case SPHX_FREQUENCY_DROOP://频率降额
                list = getSphxFreDroop(context);
                break;
            case SPHX_VOLTAGE_DROOP://电压降额
                list = getSphxVolDroop(context);
                break;
            case SPHX_VOLTAGE_RIDE://电压穿越
                list = getSphxVolRide(context);
                break;
            case SPHX_FREQ_RIDE://频率穿越
                list = getSphxFreqRide(context);
                break;
            case SPHX_CONNECT_VOLTAGE://并网电压
                list = getSphxGridConnect(context);
                break;
            case SPHX_CHARGE_SETTING://充放电设置
                list = getSphxChargeList(context);
                break;
            case SPHX_BATTERY_SETTING1://电池设置1
                list = getSphxBatterySetting1(context);
                break;
            case SPHX_BATTERY_SETTING2://电池设置2
                list = getSphxBatterySetting2(context);
                break;
            case SPHX_BATTERY_SETTING3://电池设置3
                list = getSphxBatterySetting3(context);
                break;
            case SPHX_TIME_SET://分时设置
                list = getSphxTimeSet(context);
                break;
            case SPHX_CHECK_FIR://固件验证
                list = getSphxCheckFir(context);
                break;
        }
        // No rows are added or cached here; the caller gets exactly what the chosen builder
        // produced.
        return list;
    }


    /**
     * Names the groups getSettingList can build. The declaration order differs from the switch
     * order, and nothing in this class reads ordinal() or values(), so constants can be reordered
     * without changing what any builder returns.
     */
    public enum SphxSettingEnum{
        SPHX_QUICK_SETTING,
        SPHX_SYSTEM_SETTING,
        SPHX_BASIC_SETTING,
        SPHX_GRID_CODE_SETTING,
        SPHX_CHARGE_SETTING,
        SPHX_SYSTEM_WORK_MODE,
        SPHX_SAFETY_ENABLE,
        SPHX_GRID_TYPE_SETTING,
        SPHX_GEN_SETUP,
        SPHX_PF,
        SPHX_VOLTAGE_VAL,
        SPHX_FREQUENCY_DROOP,
        SPHX_VOLTAGE_DROOP,
        SPHX_VOLTAGE_RIDE,
        SPHX_FREQ_RIDE,
        SPHX_CONNECT_VOLTAGE,
        SPHX_BATTERY_SETTING1,
        SPHX_BATTERY_SETTING2,
        SPHX_BATTERY_SETTING3,
        SPHX_CHECK_FIR,
        SPHX_TIME_SET
    }

    /**
     * SPHX_QUICK_SETTING 快捷键
     */
    private static List<ALLSettingBean> getSphxQuickSetList(Context context) {
        // Three rows. The first reads registers 118 to 121, four registers since 121 - 118 + 1 =
        // 4, and writes them back as one function-16 block. The language row reads and writes the
        // single register 15. The third reads 45 to 50, six registers, and writes them as one
        // function-16 block.
        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // names fixes the row count, because the loop below runs names.length times. Adding a row
        // means adding an entry at the same index in every other array the loop reads.
        String[] names = {
                context.getString(R.string.sphx_wifi_type),
                context.getString(R.string.sphx_language),
                context.getString(R.string.android_key663)
        };
        String[] values = {
                "",
                "1~99",
                ""
        };
        // Types are stored as given: the first row is type 6, and the language row and the third
        // row are type 1.
        int[] types = {
                6,
                1,
                1
        };
        // registers feeds setRegister. Every entry is empty here, as in every builder in this file.
        String[] registers = {
                "",
                "",
                ""
        };//硬编码

        // All three rows use multiplier 1, so no value on this group is scaled.
        float[] muls = {
                1,
                1,
                1
        };//倍数

        String[] units = {
                "",
                "",
                ""
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,118,121},//读取
                {3,15,15},//读取
                {3,45,50}//读取

        };
        //写入
        int[][] funs_set = {
                {16,118,121},
                {6,15,0},
                {16,45,50},
                {6,30,0},

        };

        // Only the language row has options: nine localized language names in a fixed order. The
        // other rows get empty arrays rather than null, so setItems never receives null from this
        // builder.
        String[][] items = {
                {},
                {
                        context.getString(R.string.意大利),
                        context.getString(R.string.英语),
                        context.getString(R.string.德语),
                        context.getString(R.string.西班牙语),
                        context.getString(R.string.法语),
                        context.getString(R.string.m653汉语_ios),
                        context.getString(R.string.波兰语),
                        context.getString(R.string.葡萄牙语),
                        context.getString(R.string.匈牙利语)
                },
                {},
        };
        //多寄存器写入
        int[][] funs_double = {
                {6,45,-1},
                {6,46,-1},
                {6,47,-1},
                {6,48,-1},
                {6,49,-1},
                {6,50,-1}
        };
        // funs_double holds six function-6 writes, one for each register from 45 to 50, which is
        // the same span as the third row's block read and write; keep the two in step if that
        // range changes. The same array is handed to every row below.
        ALLSettingBean item;
        // Every array is indexed with the same i, so each array the loop reads must hold at least
        // names.length entries, or the call throws ArrayIndexOutOfBoundsException. The returned
        // list keeps the order of names.
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            // The language row's hint shows the range 1~99 as text only; nothing in this builder
            // checks input against it.
            item.setHint(values[i]);
            item.setDoubleFunset(funs_double);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        // A new list with new beans is built on every call, so changes a caller makes to these
        // rows don't reach later calls.
        return settingBeans;
    }


    /**
     * SPHX_SYSTEM_SETTING 系统设置
     */
    public static List<ALLSettingBean> getSphxSystemSetList(Context context){
        // Seven rows. All but one read and write register 0 through functions 3 and 6. Only the
        // meter/CT row at index 4 has a real address: it reads and writes register 10192 and
        // offers two options.
        List<ALLSettingBean> settingBeans = new ArrayList<>();
        String[] names = {
                context.getString(R.string.android_key895),
                context.getString(R.string.system_work_mode),
                context.getString(R.string.safety_switch_enable),
                context.getString(R.string.sphx_fir_check),
                context.getString(R.string.sphx_meter_ct),
                context.getString(R.string.grid_type_setting),
                context.getString(R.string.sphx_gen_setup)
        };
        String[] values = {
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };
        // The first row is type 2, the meter/CT row type 1, and the rest type 6. A row's type must
        // stay at the same index as its title.
        int[] types = {
                2,
                6,
                6,
                6,
                1,
                6,
                6
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };//硬编码

        float[] muls = {
                1,
                1,
                1,
                1,
                1,
                1,
                1
        };//倍数

        String[] units = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,10192,10192},//读取
                {3,0,0},//读取
                {3,0,0}//读取

        };
        //写入
        int[][] funs_set = {
                {6,0,0},
                {6,0,0},
                {6,0,0},
                {6,0,0},
                {6,10192,0},
                {6,0,0},
                {6,0,0}
        };

        // Row 4 offers the two literal, untranslated options cWiredCT and METER; every other row
        // gets an empty option array.
        String[][] items = {
                {},
                {},
                {},
                {},
                {"cWiredCT", "METER"},
                {},
                {},
                {}

        };
        //多寄存器写入
        int[][] funs_double = {
                {6,45,-1},
                {6,46,-1},
                {6,47,-1},
                {6,48,-1},
                {6,49,-1},
                {6,50,-1},
                {6,48,-1},
                {6,49,-1},
                {6,45,-1}
        };

        // The same nine-entry funs_double, function-6 writes on registers between 45 and 50, is
        // handed to every row of this group.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setDoubleFunset(funs_double);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    /**
     * SPHX_SYSTEM_WORK_MODE 系统工作模式
     */
    public static List<ALLSettingBean> getSphxSystemWorkMode(Context context){

        // Both hints are a shared prefix string followed by a fixed range: 0~10000W for the
        // maximum on-grid power row at index 4, and 1000~12000W for the grid peak power row at
        // index 6. They are plain text and are not checked here.
        String onValue = context.getString(R.string.android_key3048)+":0~10000W";
        String offValue = context.getString(R.string.android_key3048)+":1000~12000W";

        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Eight rows: the work-mode choice, switch and choice rows, and two power values. The
        // hints, types, units and register entries below follow this order.
        String[] names = {
                context.getString(R.string.system_work_mode),
                context.getString(R.string.pv_sell_self_comption),
                context.getString(R.string.pv_sell_zero_export_limit),

                context.getString(R.string.grid_peak_enable),

                context.getString(R.string.max_on_grid_power),
                context.getString(R.string.ems_mode),
                context.getString(R.string.grid_peak_power),
                context.getString(R.string.time_of_use),
        };
        String[] values = {
                "",
                "",
                "",
                "",
                onValue,
                "",
                offValue,
                "",
        };
        // The two power rows are type 3, the work-mode and EMS choice rows type 1, and the rest
        // type 2.
        int[] types = {
                1,
                2,
                2,
                2,
                3,
                1,
                3,
                2,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };//硬编码

        float[] muls = {
                1,
                1,
                1,
                1,
                1,
                1,
                1,
                1,
        };//倍数

        // Only the two power rows carry a unit, W, matching their hints.
        String[] units = {
                "",
                "",
                "",
                "",
                "W",
                "",
                "W",
                ""
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10036,10036},//读取
                {3,10037,10037},//读取
                {3,10037,10037},//读取
                {3,10037,10037},//读取
                {3,10040,10041},//读取
                {3,10037,10037},//读取
                {3,10044,10045},//读取
                {3,10037,10037},//读取
        };
        //写入
        int[][] funs_set = {
                {6,10036,0},
                {6,10037,0},
                {6,10037,0},
                {6,10037,0},

                {16,10040,10041},
                {6,10037,0},

                {16,10044,10045},
                {6,10037,0},
        };
        // Row 0 offers three work modes and row 5 two priority choices; these are the only rows
        // with options.
        String[][] items = {
                {
                        context.getString(R.string.sphx_on_grid_mode),
                        context.getString(R.string.sphx_self_use),
                        context.getString(R.string.sphx_zero_export_to_ct)
                },
                {},
                {},
                {},
                {},
                {context.getString(R.string.m209电池优先),
                        context.getString(R.string.m208负载优先)},
                {},
                {}

        };
        //多寄存器写入
        int[][] funs_double = {
                {6,10040,-1},
                {6,10041,-1},
                {6,10044,-1},
                {6,10045,-1},
        };

        // Rows 1, 2, 3, 5 and 7 all read and write register 10037 with single-register functions,
        // so they share one stored value; moving that address for one row splits it from the
        // others. The power rows each span two registers, 10040-10041 and 10044-10045, and write
        // the same pair back with function 16.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            // funs_double lists one function-6 write for each of the four registers 10040, 10041,
            // 10044 and 10045, which are the two power fields. Every row receives the same array.
            item.setDoubleFunset(funs_double);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    /**
     * SPHX_SAFETY_ENABLE 安全开关使能
     */
    public static List<ALLSettingBean> getSphxSafetySwitch(Context context){

        // Five switch rows, each reading and writing its own single register: 10113 for the
        // function setup, 10122 for frequency droop, 10129 for voltage droop, 10132 for
        // high-voltage ride-through and 10143 for high-frequency ride-through.
        List<ALLSettingBean> settingBeans = new ArrayList<>();
        String[] names = {
                context.getString(R.string.fun_setup),
                context.getString(R.string.frequenc_droop),
                context.getString(R.string.voltage_droop),
                context.getString(R.string.hvrt_enable),
                context.getString(R.string.hfrt_enable),
        };
        String[] values = {
                "",
                "",
                "",
                "",
                "",
        };
        // All five rows are type 2 and have no hint or option list.
        int[] types = {
                2,
                2,
                2,
                2,
                2,
        };
        // registers, muls and units have eight entries for five rows; only the first five are read.
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };//硬编码

        float[] muls = {
                1,
                1,
                1,
                1,
                1,
                1,
                1,
                1
        };//倍数

        String[] units = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10113,10113},//读取
                {3,10122,10122},//读取
                {3,10129,10129},//读取
                {3,10132,10132},//读取
                {3,10143,10143},//读取

        };
        //写入
        int[][] funs_set = {
                {6,10113,0},
                {6,10122,0},
                {6,10129,0},
                {6,10132,0},
                {6,10143,0},


        };
        String[][] items = {
                {},
                {},
                {},
                {},
                {}

        };

        // This builder never calls setDoubleFunset, unlike the quick, system, work-mode,
        // generator, basic and time-of-use builders.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    /**
     * SPHX_GRID_TYPE_SETTING 电网类型设置
     */
    public static List<ALLSettingBean> getSphxGridType(Context context){

        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Three rows: the grid standard on register 10101, the wiring method on 10102 and the grid
        // frequency on 10105. Each is read and written as a single register.
        String[] names = {
                context.getString(R.string.grid_angle),
                context.getString(R.string.phasewringmethord),
                context.getString(R.string.m电网频率) //grid_frequency
        };
        String[] values = {
                "",
                "",
                ""

        };
        int[] types = {
                1,
                1,
                1
        };
        String[] registers = {
                "",
                "",
                ""
        };//硬编码

        float[] muls = {
                1,
                1,
                1,
                1,
                1,
                1,
                1,
                1
        };//倍数

        String[] units = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10101,10101},//读取
                {3,10102,10102},//读取 phasewringmethord
                {3,10105,10105},//读取

        };
        //写入
        int[][] funs_set = {
                {6,10101,0},
                {6,10102,0},
                {6,10105,0},

        };
        // items starts as null, and both branches below replace it with a three-row table, so the
        // loop never sees a null table.
        String[][] items = null;
        // Reads the static deviceTypeCode of SPHXSystemSettingActivity, state shared with that
        // activity, so it must be set before this builder runs; calling equals on a null code
        // throws NullPointerException. Only the exact code "21100" selects the first table.
        if (SPHXSystemSettingActivity.deviceTypeCode.equals("21100")) {
            items = new String[][]{
                    {"General Standard", "IEEE 1547-2003", "IEEE 1547-2018", "CA Rule 21", "HECO 14H-2018",
                            "ISO NE 2021", "PREPA\uff08LUMA\uff09"},
                    {"120/240V Single Phase", "120/208V 3 Phase", "127/220V 3 Phase"},
                    {"50Hz", "60Hz"}
            };
        } else {
            // Any other code gives two standards, three single-phase voltages from 220V to 240V
            // and the same two frequencies. Both tables have three rows, one per title.
            items = new String[][]{
                    {"General Standard","NRS097"},
                    {"220V single phase","230V single phase","240V single phase"},
                    {"50Hz", "60Hz"}

            };
        }



        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            // items[i] is the option list for row i, so the frequency options must stay third in
            // both tables to line up with the frequency title.
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    /**
     * SPHX_GEN_SETUP 发电机设置
     */
    public static List<ALLSettingBean> getSphxGen(Context context){
        // Eight hint strings, each the shared prefix plus a range. Which row shows which string is
        // set by the values table below, not by the variable names.
        String onStr = context.getString(R.string.android_key3048)+":0~16000W";
        String offStr = context.getString(R.string.android_key3048)+":250.0~260.0V";
        String onveStr = context.getString(R.string.android_key3048)+":150.0~200.0V";
        String zeroStr = context.getString(R.string.android_key3048)+":30.0~60.0V";
        String percStr = context.getString(R.string.android_key3048)+":0~100%";
        String freStr = context.getString(R.string.android_key3048)+":45.0~65.0HZ";
        String timeStr = context.getString(R.string.android_key3048)+":300~600s";
        String timehStr = context.getString(R.string.android_key3048)+":0.5~24.0h";

        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Eighteen rows: five switches, then voltage, SOC and frequency thresholds, and last the
        // generator power, voltage, frequency and time limits.
        String[] names = {
                context.getString(R.string.sphx_gen_auto_start),
                context.getString(R.string.smart_load_output),
                context.getString(R.string.micro_inv_input),//microInverter
                context.getString(R.string.on_grid_always_on),
                context.getString(R.string.mi_export_to_grid_cutoff),
                context.getString(R.string.off_v),
                context.getString(R.string.on_v),
                context.getString(R.string.off_soc),
                context.getString(R.string.on_soc),
                context.getString(R.string.ac_couple_frequency_high),
                context.getString(R.string.sphx_gen_power),
                context.getString(R.string.sphx_gen_high_vol),
                context.getString(R.string.sphx_gen_low_power),
                context.getString(R.string.sphx_gen_high_freq),
                context.getString(R.string.sphx_gen_low_freq),
                context.getString(R.string.sphx_gen_warm_time),
                context.getString(R.string.sphx_gen_cool_time),
                context.getString(R.string.sphx_gen_max_time),

        };
        // Hints by row: 30.0~60.0V for rows 5 and 6, 0~100% for rows 7 and 8, 45.0~65.0HZ for row
        // 9, 0~16000W for row 10, 250.0~260.0V for row 11, 150.0~200.0V for row 12, 300~600s for
        // rows 15 and 16, and 0.5~24.0h for row 17. Rows 0 to 4, 13 and 14 have none.
        String[] values = {
                "",
                "",
                "",
                "",
                "",
                zeroStr,
                zeroStr,
                percStr,
                percStr,
                freStr,
                onStr,
                offStr,
                onveStr,
                "",
                "",
                timeStr,
                timeStr,
                timehStr,

        };
        // Rows 0 to 4 are type 2 and rows 5 to 17 are type 3.
        int[] types = {
                2,
                2,
                2,
                2,
                2,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };//硬编码

        // Multipliers: 0.1 for the voltage rows 5, 6, 11 and 12 and for row 17 in hours; 0.01 for
        // the frequency rows 9, 13 and 14; and 1 for the switches, percentages, power and seconds.
        float[] muls = {
                1,
                1,
                1,
                1,
                1,
                0.1f,
                0.1f,
                1,
                1,
                0.01f,
                1,
                0.1f,
                0.1f,
                0.01f,
                0.01f,
                1,
                1,
                0.1f,
        };//倍数

        // Each row's unit goes with its hint (V, %, Hz, W, s or h); the switch rows have none.
        String[] units = {
                "",
                "",
                "",
                "",
                "",
                "V",
                "V",
                "%",
                "%",
                "HZ",
                "W",
                "V",
                "V",
                "Hz",
                "Hz",
                "s",
                "s",
                "h",
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10161,10161},//读取
                {3,10201,10201},//读取
                {3,10202,10202},//读取
                {3,10203,10203},//读取
                {3,10204,10204},//读取
                {3,10205,10205},//读取
                {3,10206,10206},//读取
                {3,10207,10207},//读取
                {3,10208,10208},//读取
                {3,10209,10209},//读取
                {3,10152,10153},//读取
                {3,10154,10154},//读取
                {3,10155,10155},//读取
                {3,10156,10156},//读取
                {3,10157,10157},//读取
                {3,10158,10158},//读取
                {3,10159,10159},//读取
                {3,10160,10160},//读取
        };
        //写入
        int[][] funs_set = {
                {6,10161,0},
                {6,10201,0},
                {6,10202,0},
                {6,10203,0},
                {6,10204,0},
                {6,10205,0},
                {6,10206,0},
                {6,10207,0},
                {6,10208,0},
                {6,10209,0},
                {6,10153,0},
                {6,10154,0},
                {6,10155,0},
                {6,10156,0},
                {6,10157,0},
                {6,10158,0},
                {6,10159,0},
                {6,10160,0},
        };
        //多寄存器写入
        int[][] funs_double = {
                {6,10152,-1},
                {6,10153,-1},
        };

        // No row on this group has options; each gets an empty array.
        String[][] items = {
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {}

        };

        // Rows 0 to 9 read and write 10161 and 10201 to 10209, one register each. The generator
        // power row (10) reads the pair 10152-10153 but its write entry names only 10153, and
        // funs_double adds one function-6 write for each of 10152 and 10153. Rows 11 to 17 use
        // 10154 to 10160 in order.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setDoubleFunset(funs_double);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    /**
     * SPHX_BASIC_SETTING 基本设置
     */
    private static List<ALLSettingBean> getSphxBasicSettingList(Context context) {
        String onStr = context.getString(R.string.android_key3048);
        String offStr = context.getString(R.string.AFCI阈值);
        String onveStr = context.getString(R.string.AFCI阈值);
        String AFCIStr = context.getString(R.string.AFCI阈值);
        // Row 0's hint, the communication address range 1~254; the other rows show no hint.
        String adressStr = context.getString(R.string.android_key3048)+":1~254";

        List<ALLSettingBean> settingBeans = new ArrayList<>();
        String[] names = {
                context.getString(R.string.m423通信地址),
                context.getString(R.string.清除历史数据),
                context.getString(R.string.android_key1415),
                context.getString(R.string.android_key100018),
                context.getString(R.string.m431Modbus版本),
                context.getString(R.string.修改总发电量),
                context.getString(R.string.android_key828),

        };
        // uuids gives each row a fixed text key alongside its localized title, in the same row
        // order as names.
        String[] uuids = {
                "com_address",
                "clear_historical",
                "factor_reset",
                "restart",
                "modbus_version",
                "total_generation_edit",
                "model_setting",
        };
        // The address and total-generation rows are type 3; the clear, reset and restart rows are
        // type 1; the Modbus version row is type 7; the model row is type 6.
        int[] types = {
                3,
                1,
                1,
                1,
                7,
                3,
                6,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };//硬编码

        // Only the total-generation row scales, by 0.1, and it is also the only row with a unit,
        // kwh.
        float[] muls = {
                1,
                1,
                1,
                1,
                1,
                0.1f,
                1
        };//倍数

        String[] units = {
                "",
                "",
                "",
                "",
                "",
                "kwh",
                ""
        };

        String[] values = {
                adressStr,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,30,30},//读取
                {3,32,32},//读取
                {3,10164,10164},//读取
                {3,10165,10165},//读取
                {3,88,88},//读取-读写
                {3,10190,10191},//读取
                {3,118,121},
        };
        //写入
        int[][] funs_set = {
                {6,30,0},
                {6,32,1},
                {6,10164,1},
                {6,10165,1},
                {6,88,1},
                {6,10191,-1}
                        ,
                {6,118,0},
        };
        //多寄存器写入
        int[][] funs_double = {
                {6,10190,-1},
                {6,10191,-1}
        };
        // The clear-history, factory-reset and restart rows each offer No and Yes; the other rows
        // have none.
        String[][] items = {
                {},
                {
                        context.getString(R.string.m否),//0否
                        context.getString(R.string.m是)//1是
                },
                {
                        context.getString(R.string.m否),//0否
                        context.getString(R.string.m是)//1是
                },
                {
                        context.getString(R.string.m否),//0否
                        context.getString(R.string.m是)//1是
                },
                {},
                {},
                {},

        };
        // Register layout: address 30, clear history 32, factory reset 10164, restart 10165,
        // Modbus version 88, total generation 10190-10191 read as a pair, and the model row
        // 118-121. funs_double writes 10190 and 10191 one at a time, the same pair the
        // total-generation row reads.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setDoubleFunset(funs_double);
            item.setMul(muls[i]);
            // Only this builder calls setUuid; rows from the other builders get no key here.
            item.setUuid(uuids[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }



    /**
     * SPHX_GRID_CODE_SETTING 电网代码设置
     */
    private static List<ALLSettingBean> getSphxGridCodeSettingList(Context context) {
        // Seven rows, all type 6. In order, their titles track the SPHX_VOLTAGE_VAL,
        // FREQUENCY_DROOP, VOLTAGE_DROOP, VOLTAGE_RIDE, FREQ_RIDE and CONNECT_VOLTAGE pages, then the
        // SPHX_PF page (a guess: as SPHUPGridCodeSettingActivity's list holds its family's PF page;
        // last, so the routed rows keep their places). The read entries use register 1 and there
        // is no write entry.
        List<ALLSettingBean> settingBeans = new ArrayList<>();
        String[] names = {
                context.getString(R.string.voltage_val),
                context.getString(R.string.frequency_droop),
                context.getString(R.string.Voltage_droop),
                context.getString(R.string.high_low_voltage_ride),
                context.getString(R.string.high_low_frequency_ride),
                context.getString(R.string.grid_voltage_protection),
                context.getString(R.string.android_key926),
        };
        String[] values = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };
        int[] types = {
                6,
                6,
                6,
                6,
                6,
                6,
                6
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };//硬编码

        // All multipliers are 1, so nothing on this group is scaled.
        float[] muls = {
                1,
                1,
                1,
                1,
                1,
                1,
                1
        };//倍数

        // Only the sixth row has a unit, kWh.
        String[] units = {
                "",
                "",
                "",
                "",
                "",
                "kWh",
                ""
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,1,1},//读取
                {4,1,1},//读取
                {3,1,1},//读取
                {3,1,1},//读取
                {3,1,1},//读取
                {3,1,1},//读取
                {3,1,1},//读取
        };


        // Row 1 reads with function 4 and the others with function 3. Beans get only title, type,
        // register, unit, read entry, hint and mul; setItems is not called. The loop bound is
        // names.length, which is seven.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }


    /**
     * Two type 6 rows, each reading register 1 with function 3. Neither has a write entry, an
     * option list or funs_double.
     */
    private static List<ALLSettingBean> getSphxPFSettingList(Context context) {
        List<ALLSettingBean> settingBeans = new ArrayList<>();
        String[] names = {
                context.getString(R.string.android_key880),
                context.getString(R.string.android_key883)
        };
        String[] values = {
                "",
                "",

        };
        int[] types = {
                6,
                6
        };
        String[] registers = {
                "",
                "",
        };//硬编码

        float[] muls = {
                1,
                1,
                1,
                1,
                1,
                1,
                1,
                1
        };//倍数

        String[] units = {
                "",
                "",
                "",
                "",
                "",
                "",
                "kWh",
                ""
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,1,1},//读取
                {3,1,1},//读取
        };


        // The loop sets only title, type, register, unit, read entry, hint and mul.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    private static List<ALLSettingBean> getSphxVoltageVal(Context context) {

        // Two hints: -0.6~0.6 for the unitless row of each pair, and 1.0~90.0s for the
        // response-time row. The voltage rows have none.
        String onveStr = context.getString(R.string.android_key3048)+":-0.6~0.6";
        String rateStr = context.getString(R.string.android_key3048)+":1.0~90.0s";

        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Eight titles in four pairs, each "Q(v)" plus a string resource plus the pair number. The
        // third entry, for example, is "Q(v)" followed by the android_key538_2 text and 2, since
        // Java concatenation turns the int into its decimal digits. The response-time row comes
        // last.
        String[] names = {
                "Q(v)"+context.getString(R.string.android_key538_2)+1,
                "Q(v)"+context.getString(R.string.android_key1166)+1,
                "Q(v)"+context.getString(R.string.android_key538_2)+2,
                "Q(v)"+context.getString(R.string.android_key1166)+2,
                "Q(v)"+context.getString(R.string.android_key538_2)+3,
                "Q(v)"+context.getString(R.string.android_key1166)+3,
                "Q(v)"+context.getString(R.string.android_key538_2)+4,
                "Q(v)"+context.getString(R.string.android_key1166)+4,
                context.getString(R.string.sphx_vol_respone_time),


        };
        String[] values = {
                "",
                onveStr,
                "",
                onveStr,
                "",
                onveStr,
                "",
                onveStr,
                rateStr
        };
        int[] types = {
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };//硬编码

        // Multipliers alternate: 0.1 for the voltage of each pair and 0.01 for its partner value
        // with hint -0.6~0.6. The response time uses 0.1, matching 1.0~90.0s.
        float[] muls = {
                0.1f,
                0.01f,
                0.1f,
                0.01f,
                0.1f,
                0.01f,
                0.1f,
                0.01f,
                0.1f
        };//倍数

        // V on the voltage rows, s on the last row and no unit on the partner rows.
        String[] units = {
                "V",
                "",
                "V",
                "",
                "V",
                "",
                "V",
                "",
                "s"
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10000,10124},//读取
                {3,10114,10114},//读取
                {4,10115,10114},//读取
                {3,10114,10114},//读取
                {3,10114,10114},//读取
                {3,10114,10114},//读取
                {3,10114,10114},//读取
                {3,10114,10114},//读取
                {3,10123,10123},//读取
        };
        //写入
        int[][] funs_set = {
                {6,10114,0},
                {6,10115,0},
                {6,10116,1},
                {6,10117,1},
                {6,10118,1},
                {6,10119,1},
                {6,10120,1},
                {6,10121,0},
                {6,10123,0},

        };
        String[][] items = {
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {}
        };


        // Row 0 reads the block 10000 to 10124, which is 125 registers since 10124 - 10000 + 1 =
        // 125. Most other rows name register 10114 and the last names 10123. Writes go one
        // register per row from 10114 to 10121, and the response-time row writes 10123, skipping
        // 10122, which the safety builder uses for its frequency-droop switch.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    private static List<ALLSettingBean> getSphxFreDroop(Context context) {

        // Hints: 45.00-66.00Hz for the start and end frequency rows, 0.2-10.0s for the response
        // time, and 0-100.0 %/s for the slope and soft rows.
        String onveStr = context.getString(R.string.android_key3048)+":45.00-66.00Hz";
        String offStr = context.getString(R.string.android_key3048)+":0-100.0 %/s";
        String CompenStr = context.getString(R.string.android_key3048)+":0.2-10.0s";

        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Five rows, in the same order as the hints, multipliers and registers below.
        String[] names = {
                context.getString(R.string.fre_droop_start_value),
                context.getString(R.string.fre_droop_end_value),
                context.getString(R.string.sphx_freq_repone_time),
                context.getString(R.string.fre_droop_slope),
                context.getString(R.string.fre_droop_soft_value),
        };
        String[] values = {
                onveStr,
                onveStr,
                CompenStr,
                offStr,
                offStr,
        };
        int[] types = {
                3,
                3,
                3,
                3,
                3,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
        };//硬编码

        // 0.01 for the two frequencies, matching their two-decimal range, and 0.1 for the time and
        // rate rows.
        float[] muls = {
                0.01f,
                0.01f,
                0.1f,
                0.1f,
                0.1f,
        };//倍数

        String[] units = {
                "Hz",
                "Hz",
                "s",
                "%/s",
                "%/s",
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10125,10249},//读取
                {3,10124,10124},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
        };
        //写入
        int[][] funs_set = {
                {6,10125,0},
                {6,10126,0},
                {6,10124,0},
                {6,10127,0},
                {6,10128,0},
        };
        String[][] items = {
                {},
                {},
                {},
                {},
                {}
        };


        // Row 0 reads the block 10125 to 10249 (125 registers) and row 1 reads 10124; the others
        // read register 0. Writes: start 10125, end 10126, response time 10124, slope 10127, soft
        // value 10128.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    private static List<ALLSettingBean> getSphxVolDroop(Context context) {
        // Only the third row, the response time, gets a hint: 0.5~60.0s.
        String CompenStr = context.getString(R.string.android_key3048)+":0.5~60.0s";
        List<ALLSettingBean> settingBeans = new ArrayList<>();
        String[] names = {
                context.getString(R.string.vol_droop_start_value),
                context.getString(R.string.vol_droop_end_value),
                context.getString(R.string.sphx_vm_rt),
        };
        String[] values = {
                "",
                "",
                CompenStr
        };
        int[] types = {
                3,
                3,
                3,
        };
        String[] registers = {
                "",
                "",
                "",
        };//硬编码

        // All three rows scale by 0.1: two voltages in V and the time in s.
        float[] muls = {
                0.1f,
                0.1f,
                0.1f,
        };//倍数

        String[] units = {
                "V",
                "V",
                "s",
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10125,10249},//读取
                {3,10114,10114},//读取
                {3,10162,10162},//读取
        };
        //写入
        int[][] funs_set = {
                {6,10130,0},
                {6,10131,0},
                {6,10162,0},
        };
        String[][] items = {
                {},
                {},
                {}
        };


        // Row 0 reads the block 10125 to 10249. Writes go to 10130, 10131 and 10162, each inside
        // that block.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    private static List<ALLSettingBean> getSphxVolRide(Context context) {

        // rateStr1 (0-300.0V) is the hint for each voltage row and rateStr2 (0-600.00s) for each
        // time row.
        String rateStr1 = context.getString(R.string.android_key3048)+":0-300.0V";
        String rateStr2 = context.getString(R.string.android_key3048)+":0-600.00s";

        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Twelve rows in voltage/time pairs: three high-voltage points, then three low-voltage
        // points.
        String[] names = {
                context.getString(R.string.hvrt_volt1),
                context.getString(R.string.hvrt_volt1_time),
                context.getString(R.string.hvrt_volt2),
                context.getString(R.string.hvrt_volt2_time),
                context.getString(R.string.hvrt_volt3),
                context.getString(R.string.hvrt_volt3_time),
                context.getString(R.string.lvrt_volt1),
                context.getString(R.string.lvrt_volt1_time),
                context.getString(R.string.lvrt_volt2),
                context.getString(R.string.lvrt_volt2_time),
                context.getString(R.string.lvrt_volt3),
                context.getString(R.string.lvrt_volt3_time),

        };
        String[] values = {
                rateStr1,
                rateStr2,
                rateStr1,
                rateStr2,
                rateStr1,
                rateStr2,
                rateStr1,
                rateStr2,
                rateStr1,
                rateStr2,
                rateStr1,
                rateStr2
        };
        int[] types = {
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };//硬编码

        // Voltages scale by 0.1 and times by 0.01, matching the one and two decimals in the hints.
        float[] muls = {
                0.1f,
                0.01f,
                0.1f,
                0.01f,
                0.1f,
                0.01f,
                0.1f,
                0.01f,
                0.1f,
                0.01f,
                0.1f,
                0.01f,
        };//倍数

        String[] units = {
                "V",
                "s",
                "V",
                "s",
                "V",
                "s",
                "V",
                "s",
                "V",
                "s",
                "V",
                "s",

        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10125,10249},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
        };
        //写入
        int[][] funs_set = {
                {6,10133,0},
                {6,10134,0},
                {6,10135,0},
                {6,10136,0},
                {6,10195,0},
                {6,10196,0},
                {6,10137,0},
                {6,10138,0},
                {6,10139,0},
                {6,10140,0},
                {6,10141,0},
                {6,10142,0},

        };
        String[][] items = {
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {}

        };


        // Only row 0 reads a real range, the block 10125 to 10249; the rest read register 0.
        // Writes step through 10133 to 10142, except that the third high-voltage pair writes 10195
        // and 10196, so register order is not row order. All twelve targets lie inside the block
        // row 0 reads.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    private static List<ALLSettingBean> getSphxFreqRide(Context context) {

        // Frequency rows show 45.00-66.00Hz and time rows show 0-600.00s.
        String rateStr1 = context.getString(R.string.android_key3048)+":45.00-66.00Hz";
        String rateStr2 = context.getString(R.string.android_key3048)+":0-600.00s";

        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Twelve rows in frequency/time pairs: three high-frequency points, then three
        // low-frequency points.
        String[] names = {
                context.getString(R.string.hfrt_freq1),
                context.getString(R.string.hfrt_freq1_time),
                context.getString(R.string.hfrt_freq2),
                context.getString(R.string.hfrt_freq2_time),
                context.getString(R.string.hfrt_freq3),
                context.getString(R.string.hfrt_freq3_time),
                context.getString(R.string.lfrt_freq1),
                context.getString(R.string.lfrt_freq1_time),
                context.getString(R.string.lfrt_freq2),
                context.getString(R.string.lfrt_freq2_time),
                context.getString(R.string.lfrt_freq3),
                context.getString(R.string.lfrt_freq3_time),
        };
        String[] values = {
                rateStr1,
                rateStr2,
                rateStr1,
                rateStr2,
                rateStr1,
                rateStr2,
                rateStr1,
                rateStr2,
                rateStr1,
                rateStr2,
                rateStr1,
                rateStr2
        };
        int[] types = {
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };//硬编码

        // Every row, frequency and time alike, scales by 0.01.
        float[] muls = {
                0.01f,
                0.01f,
                0.01f,
                0.01f,
                0.01f,
                0.01f,
                0.01f,
                0.01f,
                0.01f,
                0.01f,
                0.01f,
                0.01f,
        };//倍数

        String[] units = {
                "Hz",
                "s",
                "Hz",
                "s",
                "Hz",
                "s",
                "Hz",
                "s",
                "Hz",
                "s",
                "Hz",
                "s",
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10125,10249},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
        };
        //写入
        int[][] funs_set = {
                {6,10144,0},
                {6,10145,0},
                {6,10146,0},
                {6,10147,0},
                {6,10197,0},
                {6,10198,0},
                {6,10148,0},
                {6,10149,0},
                {6,10150,0},
                {6,10151,0},
                {6,10199,0},
                {6,10200,0},

        };
        String[][] items = {
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {}

        };


        // Row 0 reads 10125 to 10249 and the rest read register 0. Writes use 10144 to 10151, plus
        // 10197-10198 for the third high pair and 10199-10200 for the third low pair, all inside
        // that block.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    private static List<ALLSettingBean> getSphxGridConnect(Context context) {

        // Only the first row, a time with range 0-600s, gets a hint.
        String onStr = context.getString(R.string.android_key3048)+":0-600s";

        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Nine rows: a time, four service limits and four connection limits. The last four titles
        // join a limit string with a high or low label in parentheses.
        String[] names = {
                context.getString(R.string.android_key990),
                context.getString(R.string.grid_frequency_service_high),
                context.getString(R.string.grid_frequency_service_low),
                context.getString(R.string.grid_voltage_service_high),
                context.getString(R.string.grid_voltage_service_low),
                context.getString(R.string.grid_connetced_frency_limit) + "("+context.getString(R.string.m372高)+")",
                context.getString(R.string.grid_connetced_frency_limit) + "("+context.getString(R.string.m373低)+")",
                context.getString(R.string.grid_connetced_vol_limit) + "("+context.getString(R.string.m372高)+")",
                context.getString(R.string.grid_connetced_vol_limit) + "("+context.getString(R.string.m373低)+")"
        };
        String[] values = {
                onStr,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };

        int[] types = {
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };//硬编码

        // 1 for the time, 0.01 for the frequencies in Hz and 0.1 for the voltages in V.
        float[] muls = {
                1,
                0.01f,
                0.01f,
                0.1f,
                0.1f,
                0.01f,
                0.01f,
                0.1f,
                0.1f
        };//倍数

        String[] units = {
                "s",
                "Hz",
                "Hz",
                "V",
                "V",
                "Hz",
                "Hz",
                "V",
                "V",
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,19,19},//读取
                {3,10000,10124},//读取
                {3,10108,10108},//读取
                {3,10107,10107},//读取
                {3,10110,10110},//读取
                {3,10000,10124},//读取
                {3,10046,10046},//读取
                {3,10048,10048},//读取
                {3,10049,10049},//读取
        };
        //写入
        int[][] funs_set = {
                {6,19,-1},
                {6,10108,-1},
                {6,10107,-1},
                {6,10110,-1},
                {6,10109,-1},
                {6,10048,-1},
                {6,10049,-1},
                {6,10046,-1},
                {6,10047,-1},

        };
        String[][] items = {
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
        };
        // The first row uses the low register 19 for both read and write. The other write targets
        // are 10107 to 10110 and 10046 to 10049. Rows 1 and 5 read the block 10000 to 10124, which
        // contains all of those, and the others read one register each. Every write entry here
        // ends in -1 rather than 0.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    /**
     * SPHX_CHARGE_SETTING 充放电设置
     */
    private static List<ALLSettingBean> getSphxChargeList(Context context) {
        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Four type 6 rows: the charge/discharge period title and three battery setting titles.
        // Each reads register 1 with function 3.
        String[] names = {
                context.getString(R.string.m设置充放电优先时间段),
                context.getString(R.string.sphx_bat_setting1),
                context.getString(R.string.sphx_bat_setting2),
                context.getString(R.string.sphx_bat_setting3),
        };
        String[] values = {
                "",
                "",
                "",
                "",
        };

        int[] types = {
                6,
                6,
                6,
                6,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
        };//硬编码

        float[] muls = {
                1,
                1,
                1,
                1,
                1,
                1,
                1,
                1,
        };//倍数

        String[] units = {
                "",
                "",
                "",
                "",
                "",
                "",
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,1,1},//读取
                {3,1,1},//读取
                {3,1,1},//读取
                {3,1,1},//读取
        };


        // No write entry, options or funs_double are set; rows get title, type, register, unit,
        // read entry, hint and mul only.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }


    public static List<ALLSettingBean> getSphxBatterySetting1(Context context){
        // Hints: 0~2000Ah for capacity, 1~90day for the equalization interval, 0~24h for the
        // equalization time and -20~0 for temperature compensation.
        String mCapacity = context.getString(R.string.android_key3048)+":0~2000Ah";
        String mLithium = context.getString(R.string.android_key3048)+":1~90day";
        String balanceStr = context.getString(R.string.android_key3048)+":0~24h";
        String tempStr = context.getString(R.string.android_key3048)+":-20~0";

        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Eight rows: battery type, capacity, three charge voltages, equalization interval and
        // time, and temperature compensation.
        String[] names = {
                context.getString(R.string.android_key340),
                context.getString(R.string.bat_capacity),
                context.getString(R.string.float_charge_voltage),
                context.getString(R.string.constant_charge_voltage),
                context.getString(R.string.equalized_charge_voltage),
                context.getString(R.string.equalized_charge_freq),
                context.getString(R.string.equalized_charge_time),
                context.getString(R.string.temp_compensation_value),

        };
        String[] values = {
                "",
                mCapacity,
                "",
                "",
                "",
                mLithium,
                balanceStr,
                tempStr
        };
        int[] types = {
                1,
                3,
                3,
                3,
                3,
                3,
                3,
                3
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };//硬编码

        // The three charge voltages scale by 0.1; the rest use 1.
        float[] muls = {
                1,
                1,
                0.1f,
                0.1f,
                0.1f,
                1,
                1,
                1
        };//倍数

        String[] units = {
                "",
                "Ah",
                "V",
                "V",
                "V",
                "day",
                "h",
                ""
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10000,10124},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
        };
        //写入
        int[][] funs_set = {
                {6,10000,0},
                {6,10001,0},
                {6,10024,0},
                {6,10025,0},
                {6,10026,0},
                {6,10027,0},
                {6,10028,0},
                {6,10029,0},
        };
        // Row 0 offers four battery types; the other rows have none.
        String[][] items = {
                {
                        context.getString(R.string.mSpf5k_锂电池),
                        context.getString(R.string.mSpf5k_铅酸电池),
                        context.getString(R.string.soc_battery),
                        context.getString(R.string.null_battery),
                },
                {},
                {},
                {},
                {},
                {},
                {},
                {}

        };


        // Row 0 reads the block 10000 to 10124 and the rest read register 0. Writes go to 10000
        // and 10001 for the first two rows, then 10024 to 10029 in row order, all inside that
        // block.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    public static List<ALLSettingBean> getSphxBatterySetting2(Context context){
        // Hints: 1.0~200.0A for the maximum charge current, 1.0~220.0A for the maximum discharge
        // current and 0~14 for the communication row; the other rows have none.
        String uvdcStr = context.getString(R.string.android_key3048)+":1.0~200.0A";
        String ovdcStr = context.getString(R.string.android_key3048)+":1.0~220.0A";
        String ecdcStr = context.getString(R.string.android_key3048)+":0~14";

        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Ten rows: two currents, three capacity levels in %, three voltages, activation and
        // communication.
        String[] names = {
                context.getString(R.string.max_battery_charge),
                context.getString(R.string.max_battery_discharge),
                context.getString(R.string.battery_capacity_shutdown),
                context.getString(R.string.battery_low_capacity),

                context.getString(R.string.battery_capacity_wakeup),
                context.getString(R.string.battery_vol_shutdown),
                context.getString(R.string.battery_low_voltage),
                context.getString(R.string.battery_vol_wakeup),
                context.getString(R.string.battery_activation),
                context.getString(R.string.battery_communication),

        };
        String[] values = {
                uvdcStr,
                ovdcStr,
                "",
                "",

                "",
                "",
                "",
                "",
                "",
                ecdcStr
        };
        // Every row is type 3 except activation, which is type 1.
        int[] types = {
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                3,
                1,
                3,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };//硬编码

        // Currents and voltages scale by 0.1; capacities, activation and communication use 1.
        float[] muls = {
                0.1f,
                0.1f,
                1,
                1,
                1,
                0.1f,
                0.1f,
                0.1f,
                1,
                1
        };//倍数

        String[] units = {
                "A",
                "A",
                "%",
                "%",
                "%",
                "V",
                "V",
                "V",
                "",
                ""
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10000,10124},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
        };
        //写入
        int[][] funs_set = {
                {6,10002,0},
                {6,10003,0},
                {6,10018,0},
                {6,10019,0},
                {6,10020,0},
                {6,10021,0},
                {6,10022,0},
                {6,10023,0},
                {6,10004,0},
                {6,10017,0},
        };
        // Only the activation row has options, two of them.
        String[][] items = {
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {
                        context.getString(R.string.no_activation),
                        context.getString(R.string.activation),
                },
                {}

        };


        // Row 0 reads the block 10000 to 10124. Writes use 10002, 10003 and 10018 to 10023, then
        // 10004 for activation and 10017 for communication, so register order differs from row
        // order.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }

    public static List<ALLSettingBean> getSphxBatterySetting3(Context context){

        // acVoltageStr (41.0~53.2V) serves both activation voltages and chargeCurrent1
        // (1.0~200.0A) both currents. The grid capacity row shows 10~90% and the generator one
        // 10~100%.
        String acVoltageStr = context.getString(R.string.android_key3048)+":41.0~53.2V";
        String bat_cap1 = context.getString(R.string.android_key3048)+":10~90%";//acchargeBatteryCap1
        String chargeCurrent1 = context.getString(R.string.android_key3048)+":1.0~200.0A";//chargeCurrent1
        String bat_cap2 = context.getString(R.string.android_key3048)+":10~100%";//acchargeBatteryCap2

        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Eight rows: grid and generator charge switches, then activation voltage, capacity and
        // current for grid charging, then the same three for generator charging.
        String[] names = {
                context.getString(R.string.grid_charge),
                context.getString(R.string.gen_charge),
                context.getString(R.string.grid_charge_Active_vol),
                context.getString(R.string.grid_charge_Activated_cap),
                context.getString(R.string.grid_charge_current),
                context.getString(R.string.gen_charge_activated_voltage),
                context.getString(R.string.gen_charge_activated_cap),

                context.getString(R.string.gen_charge_current),

        };
        String[] values = {
                "",
                "",
                acVoltageStr,
                bat_cap1,
                chargeCurrent1,
                acVoltageStr,
                bat_cap2,
                chargeCurrent1,
                ""
        };
        // The two switches are type 2 and the six values are type 3.
        int[] types = {
                2,
                2,
                3,
                3,
                3,
                3,
                3,
                3,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };//硬编码

        // Voltages and currents scale by 0.1; capacities and switches use 1.
        float[] muls = {
                1,
                1,
                0.1f,
                1,
                0.1f,
                0.1f,
                1,
                0.1f,
        };//倍数

        String[] units = {
                "",
                "",
                "V",
                "%",
                "A",
                "V",
                "%",
                "A",
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10000,10124},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
        };
        //写入
        int[][] funs_set = {
                {6,10005,0},
                {6,10010,0},
                {6,10008,0},
                {6,10007,0},
                {6,10009,0},
                {6,10013,0},
                {6,10012,0},
                {6,10014,0},
        };
        String[][] items = {
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {}

        };


        // Row 0 reads 10000 to 10124. Switches write 10005 and 10010, grid charging writes 10008,
        // 10007 and 10009, and generator charging writes 10013, 10012 and 10014. Each trio is
        // listed as voltage, capacity, current rather than by address.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }


    public static List<ALLSettingBean> getSphxTimeSet(Context context){
        // Row 4, maximum power, shows 0~10000W.
        String onwStr = context.getString(R.string.android_key3048)+":0~10000W";
        String offStr = context.getString(R.string.android_key3048)+":0~";
        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Seven rows: grid and generator charge switches, start and end times, maximum power,
        // battery voltage and SOC.
        String[] names = {
                context.getString(R.string.grid_charge2),
                context.getString(R.string.gen_charge),
                context.getString(R.string.sphx_start_time),
                context.getString(R.string.m结束时间),
                context.getString(R.string.sphx_max_power),
                context.getString(R.string.sphx_bat_vol),
                context.getString(R.string.sphx_soc),
        };
        String[] values = {
                "",
                "",
                "",
                "",
                onwStr,
                offStr,
                "",
                "",
                "",
                "",
                "",
        };
        // Rows 0 and 1 are type 2 and the rest type 3.
        int[] types = {
                2,
                2,
                3,
                3,
                3,
                3,
                3,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };//硬编码

        // Only the battery voltage row scales, by 0.1, with unit V.
        float[] muls = {
                1,
                1,
                1,
                1,
                1,
                0.1f,
                1,
        };//倍数

        String[] units = {
                "",
                "",
                "",
                "",
                "W",
                "V",
                "%",
                "",
                "",
                "",
                "",
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {3,10000,10124},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
                {3,0,0},//读取
        };
        //写入
        int[][] funs_set = {
                {6,10162,0},
                {6,10162,0},
                {6,10162,0},
                {6,10153,0},
                {6,10155,0},
                {6,10156,0},
                {6,10160,0},
                {6,10158,0},
                {6,10159,0},
                {6,10157,0},

        };
        //多寄存器写入
        int[][] funs_double = {
                {6,10038,-1},
                {6,10039,-1},
                {6,10040,-1},
                {6,10041,-1},
                {6,10042,-1},
                {6,10043,-1},
                {6,10044,-1},
                {6,10045,-1},
        };
        String[][] items = {
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {}

        };


        // funs_double lists a function-6 write for each register from 10038 to 10045, eight in
        // all, and every row gets that same array. Row 0 reads the block 10000 to 10124, which
        // covers those eight registers.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setDoubleFunset(funs_double);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        return settingBeans;
    }


    public static List<ALLSettingBean> getSphxCheckFir(Context context){
        List<ALLSettingBean> settingBeans = new ArrayList<>();
        // Three firmware check rows, each type 3 with multiplier 1 and no hint, unit or option.
        String[] names = {
                context.getString(R.string.sphx_fir_check_10k),
                context.getString(R.string.sphx_fir_check2_10k),
                context.getString(R.string.sphx_fir_check3_10k),
        };
        String[] values = {
                "",
                "",
                "",
                "",
                "",
        };
        int[] types = {
                3,
                3,
                3,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };//硬编码

        float[] muls = {
                1,
                1,
                1,
                1,
                1,
                1,
                1,
                1,
        };//倍数

        String[] units = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };

        //读取：功能码，起始寄存器，结束寄存器
        int[][] funs = {
                {4,10050,10056},//读取
                {4,10057,10063},//读取
                {4,10064,10070},//读取
        };
        //写入
        int[][] funs_set = {
                {6,0,0},
                {6,0,0},
                {6,0,0},
        };
        String[][] items = {
                {},
                {},
                {},
                {},
                {},

        };


        // Reads use function 4, input registers, in three back-to-back blocks of seven:
        // 10050-10056, 10057-10063 and 10064-10070, since 10056 - 10050 + 1 = 7. Write entries
        // name register 0.
        ALLSettingBean item;
        for (int i = 0; i < names.length; i++) {
            item = new ALLSettingBean();
            item.setTitle(names[i]);
            item.setItemType(types[i]);
            item.setRegister(registers[i]);
            item.setUnit(units[i]);
            item.setFuns(funs[i]);
            item.setFunSet(funs_set[i]);
            item.setItems(items[i]);
            item.setHint(values[i]);
            item.setMul(muls[i]);
            settingBeans.add(item);
        }

        // setDoubleFunset is not called here, so this list's rows get no funs_double array.
        return settingBeans;
    }
}
