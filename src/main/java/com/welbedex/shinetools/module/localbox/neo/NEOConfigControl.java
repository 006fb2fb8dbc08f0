/*
 * Builds the rows for a family of device settings screens. Each row is an ALLSettingBean with a
 * localized title, a range hint, a unit, an item type, a multiplier, a read triple and a write
 * triple, and most screens add shared extra write groups. getSettingList is the only public entry:
 * it switches on NeoSettingEnum and passes the Context to one private builder. Every builder fills
 * parallel arrays indexed by row, then a loop copies the i-th entry of each array into a new bean
 * and appends it. There are no fields, so calls share no state, and each call rebuilds every
 * string from the Context's resources.
 */
package com.welbedex.shinetools.module.localbox.neo;

import android.content.Context;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static builders and the nested enum, with no fields, so a result depends only on the
 * enum value and the Context's resources.
 */
public class NEOConfigControl {

    /**
     * Returns a new list on each call. All sixteen enum constants have a case, so any non-null
     * value reaches a builder, and the empty list created below would come back only for a
     * constant with no case. A null setEnum makes the switch throw a NullPointerException before
     * any builder runs.
     */
    public static List<ALLSettingBean> getSettingList(NeoSettingEnum setEnum, Context context) {
        List<ALLSettingBean> temp = new ArrayList<>();
        switch (setEnum) {
            case NEO_QUICK_SETTING:
                temp = getNeoQuickSetList(context);
                break;
            case NEO_GRID_CODE_SETTING:
                temp = getNeoGridCodeSettingList(context);
                break;
            case NEO_PF_SETTING:
                temp = getNeoPfSettingList(context);
                break;
            case NEO_FRENCY_WATT_SETTING:
                temp = getNeoFrencyWattSettingList(context);
                break;
            case NEO_VOLTAGE_VAR_SETTING:
                temp = getNeoVoltageSettingList(context);
                break;
            case NEO_POWERE_START_SETTING://功率控制参数设置
                // Power-control rows come from getNeoFrencyWattSetting, which is a different
                // builder from getNeoFrencyWattSettingList used by NEO_FRENCY_WATT_SETTING. The
                // two names differ only by the List suffix, so confirm which one is meant before
                // editing either.
                temp = getNeoFrencyWattSetting(context);
                break;
            case NEO_AC_VOLTAGE_PROTECT://交流电压保护
                temp = getNeoACVoltageSetting(context);
                break;
            case NEO_AC_FRENCY_PROTECT://交流频率保护
                temp = getNeoACFrencySetting(context);
                break;
            case NEO_SYNCHORNIZATION_RANGE://并网参数设置
                temp = getNeoGridConnectSetting(context);
                break;
            case NEO_INDUCTIVE_REACTIVE_POWER://感性无功功率设置
            case NEO_CAPACITIVE_REACTIVE_POWER://容性无功功率设置
                // Both reactive-power constants fall through to one builder. setEnum is passed on
                // because it picks the first row's title and the value written with address 89.
                temp = getNeoInductiveReactiveSettingList(context,setEnum);
                break;
            case NEO_SET_PF:
                temp = getNeoCapacitivePf(context);
                break;
            case NEO_PF_CURVE_INOUT_VAC://PF 曲线切入切出电压
                temp = getNeoCuveInouTVAC(context);
                break;
            case NEO_PF_CALIBRATION_FACTOR://PF 校准参数调节
                temp = getNeoPfCalibaFactor(context);
                break;
            case NEO_PF_LIMIT_POINT_OF_PF_LOAD://PF 限制点负载
                temp = getNeoLimitPointOFload(context);
                break;
            case NEO_LIMIT_POINT_OF_PF://PF 限制点功率因数
                temp = getNeoPFLimitValue(context);
                break;
        }
        return temp;
    }

    /**
     * Builds four rows of PF limit values, titled by appending 1 to 4 to one resource string.
     * Every row reads the span {3, 111, 117} and writes one odd address: 111, 113, 115 or 117.
     * These interleave with the even load-point addresses 110 to 116 written by
     * getNeoLimitPointOFload, so the two lists describe pairs of neighbouring addresses.
     */
    private static List<ALLSettingBean> getNeoPFLimitValue(Context context) {
        List<ALLSettingBean> temp;
        temp = new ArrayList<>();
        // The hint shows two bands, -1 to -0.7 and 0.7 to 1, joined by the android_key100016
        // resource text. One string is reused for all four rows.
        String range = context.getString(R.string.android_key3048) + ":" + "-1" + "~" + "-0.7" + context.getString(R.string.android_key100016) + "0.7" + "~" + "1";
        // The digit is concatenated straight after the resource text with no separator, so the row
        // at index 2 gets the suffix 3.
        String[] title = new String[]{context.getString(R.string.m392PF限制功率因数)+ 1,
                context.getString(R.string.m392PF限制功率因数)+ 2,
                context.getString(R.string.m392PF限制功率因数)+ 3,
                context.getString(R.string.m392PF限制功率因数)+ 4};
        int[] typeNum = new int[]{3, 3, 3, 3};
        String[] register = new String[]{"", "", "", ""};
        float[] regulate = new float[]{1, 1, 1, 1};
        String[] unit = new String[]{"", "", "", ""};
        String[] hint = new String[]{range, range, range, range};
        // Every row carries the same read triple, while each funSet triple targets one address.
        // Rows differ only in title and write address: index i writes 111 + 2i, so i = 3 gives
        // 117.
        int[][] fun = new int[][]{{3, 111, 117},{3, 111, 117},{3, 111, 117},{3, 111, 117}};
        int[][] funSet = new int[][]{{6, 111, -1}, {6, 113, -1},{6, 115, -1}, {6, 117, -1}};
        // Only the first row gets the two option labels; the other rows get empty arrays. Each
        // parallel array must have at least title.length entries, or the loop below throws
        // ArrayIndexOutOfBoundsException.
        String[][] items = new String[][]{{context.getString(R.string.PF值设置), context.getString(R.string.默认PF曲线)}, {}, {}, {}};
        //添加setting2
        int[][] setting2 = {{6, 7147, -1}, {6, 7148, -1}};
        //添加setting3
        int[][][] setting3 = {{{6, 5, -1}, {6, 2, -1}, {6, 89, 1}}};

        // title.length sets the row count. The same setting2 and setting3 array objects are handed
        // to every bean in this list.
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setThreeFunSet(setting3);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }
        return temp;
    }

    /**
     * Builds four rows of load percentage points, titled with suffixes 1 to 4. They read the span
     * 110 to 116 and write the even addresses that partner the PF limit rows of
     * getNeoPFLimitValue.
     */
    private static List<ALLSettingBean> getNeoLimitPointOFload(Context context) {
        List<ALLSettingBean> temp;
        temp = new ArrayList<>();
        // The hint reads 0 to 100 followed by a percent sign, then a comma and the
        // neo_default_value text.
        String range = context.getString(R.string.android_key3048) + ":" + "0" + "~" + "100" + "%"+","+context.getString(R.string.neo_default_value);
        String[] title = new String[]{context.getString(R.string.m391PF限制负载百分比点)+ 1,
                context.getString(R.string.m391PF限制负载百分比点)+ 2,
                context.getString(R.string.m391PF限制负载百分比点)+ 3,
                context.getString(R.string.m391PF限制负载百分比点)+ 4};
        int[] typeNum = new int[]{3, 3, 3, 3};
        String[] register = new String[]{"", "", "", ""};
        float[] regulate = new float[]{1, 1, 1, 1};
        String[] unit = new String[]{"", "", "", ""};
        String[] hint = new String[]{range, range, range, range};
        // Uses the same layout as getNeoPFLimitValue, one shared read span and a separate write
        // address per row. Index i writes to 110 + 2i, so i = 0 gives 110 and i = 3 gives 116.
        int[][] fun = new int[][]{{3,110,116}, {3,110,116}, {3,110,116},{3,110,116}};
        int[][] funSet = new int[][]{{6, 110, -1}, {6, 112, -1},{6, 114, -1}, {6, 116, -1}};
        String[][] items = new String[][]{{context.getString(R.string.PF值设置), context.getString(R.string.默认PF曲线)}, {}, {}, {}};
        //添加setting2
        int[][] setting2 = {{6, 7147, -1}, {6, 7148, -1}};
        //添加setting3
        int[][][] setting3 = {{{6, 5, -1}, {6, 2, -1}, {6, 89, 1}}};

        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setThreeFunSet(setting3);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }
        return temp;
    }

    /**
     * Builds six calibration rows titled with suffixes 1 to 6. Each row reads the whole span 101
     * to 106 and writes one address inside it, with row i writing 101 + i.
     */
    private static List<ALLSettingBean> getNeoPfCalibaFactor(Context context) {
        List<ALLSettingBean> temp;
        temp = new ArrayList<>();

        // The range is written as one literal, -0.1 to 0.1, and the multiplier for every row is 1.
        String range = context.getString(R.string.android_key3048) + ":-0.1~0.1";
        String[] title = new String[]{context.getString(R.string.m390PF调整值) + 1, context.getString(R.string.m390PF调整值) + 2, context.getString(R.string.m390PF调整值) + 3,
                context.getString(R.string.m390PF调整值) + 4, context.getString(R.string.m390PF调整值) + 5, context.getString(R.string.m390PF调整值) + 6};
        int[] typeNum = new int[]{3, 3, 3, 3, 3, 3};
        String[] register = new String[]{"", "", "", "", "", ""};
        float[] regulate = new float[]{1, 1, 1, 1, 1, 1};
        String[] unit = new String[]{"", "", "", "", "", ""};
        String[] hint = new String[]{range, range, range, range, range, range};
        // Example: the row at index 5 reads {3, 101, 106} and writes {6, 106, -1}.
        int[][] fun = new int[][]{{3, 101, 106}, {3, 101, 106}, {3, 101, 106}, {3, 101, 106}, {3, 101, 106}, {3, 101, 106}};
        int[][] funSet = new int[][]{{6, 101, -1}, {6, 102, -1}, {6, 103, -1}, {6, 104, -1}, {6, 105, -1}, {6, 106, -1}};
        String[][] items = new String[][]{{context.getString(R.string.PF值设置), context.getString(R.string.默认PF曲线)}, {}, {}, {}, {}, {}, {}};

        //添加setting2
        int[][] setting2 = {{6, 7147, -1}, {6, 7148, -1}};
        //添加setting3
        int[][][] setting3 = {{{6, 5, -1}, {6, 2, -1}, {6, 89, 1}}};

        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setThreeFunSet(setting3);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }
        return temp;
    }

    /**
     * Builds two rows, the reactive-curve cut-in voltage and the cut-out voltage. Both rows read
     * the span 99 to 100; they write 99 and 100 respectively.
     */
    private static List<ALLSettingBean> getNeoCuveInouTVAC(Context context) {
        List<ALLSettingBean> temp;
        temp = new ArrayList<>();
        String range = context.getString(R.string.android_key3048) + ":" + "10" + "~" + "599.9" + "V";
        String[] title = new String[]{context.getString(R.string.m387无功曲线切入电压),
                context.getString(R.string.m388无功曲线切出电压)};
        int[] typeNum = new int[]{3, 3};
        String[] register = new String[]{"", ""};
        // The multiplier of 0.1 matches the hint's single decimal place. The 599.9 V upper bound
        // is 5999 steps of 0.1, and the 10 V lower bound is 100 steps.
        float[] regulate = new float[]{0.1f, 0.1f};
        String[] unit = new String[]{"V", "V"};
        String[] hint = new String[]{range, range};
        int[][] fun = new int[][]{{3, 99, 100},{3, 99, 100}};
        int[][] funSet = new int[][]{{6, 99, -1}, {6, 100, -1}};
        String[][] items = new String[][]{{context.getString(R.string.PF值设置), context.getString(R.string.默认PF曲线)}, {}};
        //添加setting2
        int[][] setting2 = {{6, 7147, -1}, {6, 7148, -1}};
        //添加setting3
        int[][][] setting3 = {{{6, 5, -1}, {6, 2, -1}, {6, 89, 1}}};

        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setThreeFunSet(setting3);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }
        return temp;
    }

    /**
     * Builds two rows: a type-3 PF value that reads and writes address 5, and a type-2 memory
     * enable that reads and writes address 2. The extra groups differ from most builders. setting2
     * pairs address 5 with {6, 89, 1}, and setting3 holds one group made of those same two triples
     * instead of the {5, 2, 89} group used elsewhere.
     */
    private static List<ALLSettingBean> getNeoCapacitivePf(Context context) {
        List<ALLSettingBean> temp = new ArrayList<>();
        // The bands here are -1 to -0.8 and 0.8 to 1, narrower than the ±0.7 bands in
        // getNeoPFLimitValue.
        String range = context.getString(R.string.android_key3048) + ":" + "-1" + "~" + "-0.8" + context.getString(R.string.android_key100016) + "0.8" + "~" + "1";
        String[] title = new String[]{context.getString(R.string.m设置PF)
                ,context.getString(R.string.m377记忆使能)
        };
        int[] typeNum = new int[]{3, 2};
        String[] register = new String[]{"", ""};
        float[] regulate = new float[]{1, 1};
        String[] unit = new String[]{"", ""};
        // The type-2 memory-enable row gets an empty hint; only the PF value row shows a range.
        String[] hint = new String[]{range, ""};
        int[][] fun = new int[][]{{3,5,5},{3,2,2}};

        int[][] funSet = new int[][]{{6, 5, -1}, {6, 2, -1},{6,89,1}};
        String[][] items = new String[][]{{context.getString(R.string.PF值设置), context.getString(R.string.默认PF曲线)}, {}};
        //添加setting2
        int[][] setting2 = {{6, 5, -1}, {6,89,1}};
        //添加setting3
        int[][][] setting3 = {{{6, 5, -1}, {6,89,1}}};

        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setThreeFunSet(setting3);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }

        return temp;
    }

    /**
     * Builds two rows, a load rate and a memory enable, for either reactive-power direction. The
     * load-rate row reads and writes address 4 and the enable row address 2. setEnum chooses both
     * the first title and the value written with address 89.
     */
    private static List<ALLSettingBean> getNeoInductiveReactiveSettingList(Context context,NeoSettingEnum setEnum) {
        List<ALLSettingBean> temp = new ArrayList<>();
        String range = context.getString(R.string.android_key3048) + ":" + "0" + "~" + "60" + "%";
        // The capacitive title is the default and is replaced below only for
        // NEO_INDUCTIVE_REACTIVE_POWER. The memory-enable title is the same in both directions.
        String[] title = new String[]{
                context.getString(R.string.m400容性载率)
                ,context.getString(R.string.m377记忆使能)
        };
        if(setEnum == NeoSettingEnum.NEO_INDUCTIVE_REACTIVE_POWER){
            title = new String[]{
                    context.getString(R.string.m399感性载率)
                    ,context.getString(R.string.m377记忆使能)
            };
        }
        int[] typeNum = new int[]{3, 2};
        String[] register = new String[]{"", ""};
        float[] regulate = new float[]{1, 1};
        String[] unit = new String[]{"", ""};
        String[] hint = new String[]{range, ""};
        int[][] fun = new int[][]{{3,4,4},{3,2,2}};
        // funSetBean feeds the {6, 89, x} triple in funSet, setting2 and setting3.
        // NEO_INDUCTIVE_REACTIVE_POWER keeps the default and yields {6, 89, 5}.
        // NEO_CAPACITIVE_REACTIVE_POWER takes the case below and yields {6, 89, 4}. Any other
        // constant would keep 5.
        int funSetBean = 5;
        switch (setEnum){
            case NEO_CAPACITIVE_REACTIVE_POWER:
                funSetBean = 4;
                break;
        }

        int[][] funSet = new int[][]{{6, 4, -1},{6, 2, -1},{6,89,funSetBean}};
        String[][] items = new String[][]{{context.getString(R.string.PF值设置), context.getString(R.string.默认PF曲线)}, {}};
        //添加setting2
        int[][] setting2 = {{6, 4, -1}, {6,89,funSetBean}};
        //添加setting3
        int[][][] setting3 = {{{6, 4, -1}, {6, 2, -1}, {6,89,funSetBean}}};

        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setThreeFunSet(setting3);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }

        return temp;
    }

    /**
     * Builds seven grid-connection rows: PV start voltage, start time, a time row titled by
     * android_key990, then low and high voltage limits and low and high frequency limits. Each row
     * reads and writes a single address: 17, 18, 19, then 64 to 67 in title order.
     */
    private static List<ALLSettingBean> getNeoGridConnectSetting(Context context) {
        List<ALLSettingBean> temp = new ArrayList<>();
        String voltageRang = context.getString(R.string.android_key3048) + ":" + "16" + "~" + "60" + "V";
        String timeRang = context.getString(R.string.android_key3048) + ":" + "10" + "~" + "900" + "s";
        String range = context.getString(R.string.android_key3048) + ":" + "10.0" + "~" + "599.9" + "V";
        String frency = context.getString(R.string.android_key3048) + ":" + "45.00" + "~" + "64.99" + "Hz";
        // The limit titles are the limit label with the m373低 or m372高 text concatenated directly
        // after it, with no space.
        String[] title = new String[]{context.getString(R.string.pv_vol_start)
                ,context.getString(R.string.m425启动时间)
                ,context.getString(R.string.android_key990)
                ,context.getString(R.string.grid_connetced_vol_limit)+ context.getString(R.string.m373低)
                ,context.getString(R.string.grid_connetced_vol_limit)+ context.getString(R.string.m372高)
                ,context.getString(R.string.grid_connetced_frency_limit)+ context.getString(R.string.m373低)
                ,context.getString(R.string.grid_connetced_frency_limit)+ context.getString(R.string.m372高)
        };
        int[] typeNum = new int[]{3, 3, 3,3,3,3,3};
        String[] register = new String[]{"", "", "","","","",""};
        // The multipliers follow the decimals in each hint: 0.1 for the voltage rows, 1 for the
        // two time rows and 0.01 for the frequency rows. For example, 64.99 Hz is 6499 steps of
        // 0.01, and 60 V is 600 steps of 0.1.
        float[] regulate = new float[]{0.1f, 1, 1,0.1f,0.1f,0.01f,0.01f};
        String[] unit = new String[]{"V", "s", "s","V","V","Hz","Hz"};
        String[] hint = new String[]{voltageRang, timeRang, timeRang,range,range,frency,frency};
        int[][] fun = new int[][]{{3,17,17},{3,18,18},{3,19,19},{3,64,64},{3,65,65},{3,66,66},{3,67,67}};

        int[][] funSet = new int[][]{{6, 17, -1},{6, 18, -1},{6, 19, -1},{6, 64, -1},{6, 65, -1},{6,66,-1},{6,67,-1}};
        String[][] items = new String[][]{{context.getString(R.string.PF值设置), context.getString(R.string.默认PF曲线)}, {},{},{},{},{},{}};
        //添加setting2
        int[][] setting2 = {{6, 7147, -1}, {6,7148,-1}};
        //添加setting3
        int[][][] setting3 = {{{6, 5, -1}, {6, 2, -1},  {6,89,1}}};

        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setThreeFunSet(setting3);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }

        return temp;
    }


    /**
     * Builds twelve rows: three stages of low and high frequency limits, followed by the six
     * matching time rows. Limits use addresses 54, 55, 58, 59, 62 and 63; times use 72 to 75, 78
     * and 79. These sit between the addresses of getNeoACVoltageSetting, so the two lists
     * alternate in pairs: 52-53 voltage, 54-55 frequency, 56-57 voltage, and so on.
     */
    private static List<ALLSettingBean> getNeoACFrencySetting(Context context) {
        List<ALLSettingBean> temp;
        temp = new ArrayList<>();
        String range = context.getString(R.string.android_key3048) + ":" + "45.00" + "~" + "64.99" + "Hz";
        String timeRang = context.getString(R.string.android_key3048) + ":" + "20" + "~" + "999980" + "ms";
        //AC频率保护
        String[] title = new String[]{"AC1 " + context.getString(R.string.频率限制) + "(" + context.getString(R.string.m373低) + ")"
                , "AC1 " + context.getString(R.string.频率限制) + "(" + context.getString(R.string.m372高) + ")"
                , "AC2 " + context.getString(R.string.频率限制) + "(" + context.getString(R.string.m373低) + ")"
                , "AC2 " + context.getString(R.string.频率限制) + "(" + context.getString(R.string.m372高) + ")"
                , "AC3 " + context.getString(R.string.频率限制) + "(" + context.getString(R.string.m373低) + ")"
                , "AC3 " + context.getString(R.string.频率限制) + "(" + context.getString(R.string.m372高) + ")"
                , "AC" + context.getString(R.string.m442频率限制时间)+ "1(" + context.getString(R.string.m373低) + ")"
                , "AC" + context.getString(R.string.m442频率限制时间)+ "1(" + context.getString(R.string.m372高) + ")"
                , "AC" + context.getString(R.string.m442频率限制时间)+ "2(" + context.getString(R.string.m373低) + ")"
                , "AC" + context.getString(R.string.m442频率限制时间)+ "2(" + context.getString(R.string.m372高) + ")"
                , "AC" + context.getString(R.string.m442频率限制时间)+ "3(" + context.getString(R.string.m373低) + ")"
                , "AC" + context.getString(R.string.m442频率限制时间)+"3(" + context.getString(R.string.m372高) + ")"
        };
        int[] typeNum = new int[]{3, 3, 3, 3, 3, 3, 3,3,3,3,3,3};
        String[] register = new String[]{"", "", "", "", "", "","","","","","",""};
        // The first six entries scale frequency by 0.01 and the last six scale time by 20. The
        // time hint's 20 ms lower bound is one step of 20, and its 999980 ms upper bound is 49999
        // steps.
        float[] regulate = new float[]{0.01f, 0.01f,0.01f,0.01f,0.01f,0.01f,20f,20f,20f,20f,20f,20f};
        String[] unit = new String[]{"Hz", "Hz","Hz","Hz","Hz","Hz","ms","ms","ms","ms","ms","ms","ms"};
        String[] hint = new String[]{range, range, range,range,range,range,timeRang,timeRang,timeRang,timeRang,timeRang,timeRang};
        // Row order matches the titles: indices 0 to 5 are limits in stage order, low before high,
        // and indices 6 to 11 are the times in the same order.
        int[][] fun = new int[][]{{3,54,54},{3,55,55},{3,58,58},{3,59,59},{3,62,62},{3,63,63},{3,72,72},
                {3,73,73},{3,74,74},{3,75,75},{3,78,78},{3,79,79}};
        int[][] funSet = new int[][]{{6, 54, -1}, {6, 55, -1},{6, 58, -1},{6, 59, -1},{6, 62, -1},{6, 63, -1},{6, 72, -1},
                {6, 73, -1},{6, 74, -1},{6, 75, -1},{6, 78, -1},{6, 79, -1}};
        String[][] items = new String[][]{{context.getString(R.string.PF值设置), context.getString(R.string.默认PF曲线)}, {}, {}, {}, {}, {}, {}, {},{},{},{},{}};

        //添加setting2
        int[][] setting2 = {{6, 7147, -1}, {6,7148,-1}};
        //添加setting3
        int[][][] setting3 = {{{6, 5, -1}, {6, 2, -1},{6,89,1}}};

        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setThreeFunSet(setting3);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }

        return temp;
    }

    /**
     * Uses the same twelve-row layout as getNeoACFrencySetting. Voltage limits are at 52, 53, 56,
     * 57, 60 and 61, and the time rows are at 68 to 71, 76 and 77.
     */
    private static List<ALLSettingBean> getNeoACVoltageSetting(Context context) {
        List<ALLSettingBean> temp;
        temp = new ArrayList<>();
        String range = context.getString(R.string.android_key3048) + ":" + "10.0" + "~" + "599.9" + "V";
        String timeRang = context.getString(R.string.android_key3048) + ":" + "20" + "~" + "999980" + "ms";
        //AC电压保护
        String[] title = new String[]{"AC1 " + context.getString(R.string.电压限制) + "(" + context.getString(R.string.m373低) + ")"
                , "AC1 " + context.getString(R.string.电压限制) + "(" + context.getString(R.string.m372高) + ")"
                , "AC2 " + context.getString(R.string.电压限制) + "(" + context.getString(R.string.m373低) + ")"
                , "AC2 " + context.getString(R.string.电压限制) + "(" + context.getString(R.string.m372高) + ")"
                , "AC3 " + context.getString(R.string.电压限制) + "(" + context.getString(R.string.m373低) + ")"
                , "AC3 " + context.getString(R.string.电压限制) + "(" + context.getString(R.string.m372高) + ")"
                , "AC" + context.getString(R.string.m441电压限制时间)+ "1(" + context.getString(R.string.m373低) + ")"
                , "AC" + context.getString(R.string.m441电压限制时间)+ "1(" + context.getString(R.string.m372高) + ")"
                , "AC" + context.getString(R.string.m441电压限制时间)+ "2(" + context.getString(R.string.m373低) + ")"
                , "AC" + context.getString(R.string.m441电压限制时间)+ "2(" + context.getString(R.string.m372高) + ")"
                , "AC" + context.getString(R.string.m441电压限制时间)+ "3(" + context.getString(R.string.m373低) + ")"
                , "AC" + context.getString(R.string.m441电压限制时间)+"3(" + context.getString(R.string.m372高) + ")"
        };
        int[] typeNum = new int[]{3, 3, 3, 3, 3, 3, 3,3,3,3,3,3};
        String[] register = new String[]{"", "", "", "", "", "","","","","","",""};
        // The 0.1 multiplier makes the 10.0 V lower bound 100 steps and 599.9 V 5999 steps. The
        // time rows share the 20 ms step used by the frequency list.
        float[] regulate = new float[]{0.1f, 0.1f,0.1f,0.1f,0.1f,0.1f,20f,20f,20f,20f,20f,20f};
        String[] unit = new String[]{"V", "V","V","V","V","V","ms","ms","ms","ms","ms","ms","ms"};
        String[] hint = new String[]{range, range, range,range,range,range,timeRang,timeRang,timeRang,timeRang,timeRang,timeRang};
        int[][] fun = new int[][]{{3,52,52},{3,53,53},{3,56,56},{3,57,57},{3,60,60},{3,61,61},{3,68,68},
                {3,69,69},{3,70,70},{3,71,71},{3,76,76},{3,77,77}};
        int[][] funSet = new int[][]{{6, 52, -1}, {6, 53, -1},{6, 56, -1},{6, 57, -1},{6, 60, -1},{6, 61, -1},{6, 68, -1},
                {6, 69, -1},{6, 70, -1},{6, 71, -1},{6, 76, -1},{6, 77, -1}};
        String[][] items = new String[][]{{context.getString(R.string.PF值设置), context.getString(R.string.默认PF曲线)}, {}, {}, {}, {}, {}, {}, {},{},{},{},{}};

        //添加setting2
        int[][] setting2 = {{6, 7147, -1}, {6,7148,-1}};
        //添加setting3
        int[][][] setting3 = {{{6, 5, -1}, {6, 2, -1},{6,89,1}}};

        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setThreeFunSet(setting3);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }

        return temp;
    }


    /**
     * Builds two rows titled by android_key843 and android_key846, both reading the span 20 to 21
     * and writing 20 and 21 respectively. getSettingList reaches this builder for
     * NEO_POWERE_START_SETTING.
     */
    private static List<ALLSettingBean> getNeoFrencyWattSetting(Context context) {
        List<ALLSettingBean> temp = new ArrayList<>();
        // The hint gives 0.1 to 100 %Pn/min. The 0.1 multiplier matches its single decimal, so the
        // 100 upper bound is 1000 steps.
        String range = context.getString(R.string.android_key3048) + ":0.1" + "~" + "100" + "%Pn" +"/"+"min";
        String[] title = new String[]{context.getString(R.string.android_key843)
                ,context.getString(R.string.android_key846)
        };
        int[] typeNum = new int[]{3, 3};
        String[] register = new String[]{"", ""};
        float[] regulate = new float[]{0.1f, 0.1f};
        String[] unit = new String[]{"%", "%"};
        String[] hint = new String[]{range, range};
        int[][] fun = new int[][]{{3,20,21},{3,20,21}};
        int[][] funSet = new int[][]{{6, 20, -1},{6,21,-1}};
        String[][] items = new String[][]{{context.getString(R.string.PF值设置), context.getString(R.string.默认PF曲线)}, {}};
        //添加setting2
        int[][] setting2 = {{6, 7147, -1}, {6, 7148, -1}};
        //添加setting3
        int[][][] setting3 = {{{6, 5, -1}, {6, 2, -1},  {6,89,1}}};

        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setThreeFunSet(setting3);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }

        return temp;
    }



    /**
     * Builds eight Q(V) curve rows: four voltage thresholds, two power thresholds, a delay and the
     * curve's maximum Q. Unlike most builders, it sets neither setting2 nor setting3 on the beans.
     */
    private static List<ALLSettingBean> getNeoVoltageSettingList(Context context) {
        List<ALLSettingBean> temp = new ArrayList<>();
        String range = context.getString(R.string.android_key3048) + ":" + "10" + "~" + "599.9" + "V";
        String rangePn = context.getString(R.string.android_key3048) + ":" + "0" + "~" + "100" + "%";
        String voltageRang = context.getString(R.string.android_key3048) + ":" + "0" + "~" + "60000" + "ms";
        String[] title = new String[]{context.getString(R.string.m381Qv切入高压)
                ,context.getString(R.string.m382Qv切出高压)
                ,context.getString(R.string.m383Qv切入低压)
                ,context.getString(R.string.m384Qv切出低压)
                ,context.getString(R.string.m385Qv切入功率)
                ,context.getString(R.string.m386Qv切出功率)
                ,context.getString(R.string.m408Qv无功延时)
                ,context.getString(R.string.m410Qv曲线Q最大值)
        };
        int[] typeNum = new int[]{3, 3, 3,3,3,3,3,3};
        String[] register = new String[]{"", "", "","","","","",""};
        // The delay row uses a multiplier of 100, so its 60000 ms upper bound is 600 steps. The
        // two power rows use 1 against a 0 to 100 percent hint, while the maximum-Q row uses 0.1.
        float[] regulate = new float[]{0.1f, 0.1f, 0.1f,0.1f,1f,1f,100f,0.1f};
        String[] unit = new String[]{"V", "V", "V","V","%","%","ms","%"};
        String[] hint = new String[]{range, range, range,range,rangePn,rangePn,voltageRang,rangePn};
        // Addresses do not follow title order. Cut-in high uses 94, cut-out high 93, cut-in low 96
        // and cut-out low 95, then 97, 98, 107 and 109. Keep each title paired with its address if
        // rows are reordered.
        int[][] fun = new int[][]{{3,94,94},{3,93,93},{3,96,96},{3,95,95},{3,97,97},{3,98,98},{3,107,107},{3,109,109}};
        int[][] funSet= new int[][]{{6, 94, -1}, {6, 93, -1},{6, 96, -1},{6, 95, -1},{6, 97, -1},{6,98,-1},{6,107,-1},{6,109,-1}};
        // The ten mode labels, starting with the literal "PF=1", go on the first row only. The
        // same ten labels in the same order appear in getNeoPfSettingList.
        String[][] items = new String[][]{{"PF=1",context.getString(R.string.PF值设置), context.getString(R.string.默认PF曲线),context.getString(R.string.用户设定PF曲线),context.getString(R.string.滞后无功功率1),context.getString(R.string.滞后无功功率2),context.getString(R.string.QV模式),context.getString(R.string.正负无功值调节),context.getString(R.string.static_capacitive_QV_mode),context.getString(R.string.static_perceptual_QV_mode)}, {}, {},{},{},{},{},{}};
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }

        return temp;
    }

    /**
     * Builds four over-frequency derating rows: a type-2 enable at address 1, the start frequency
     * at 91, the load limit rate at 92 and the delay at 108. Only the enable write carries 1 as
     * its third entry instead of -1. No items, setting2 or setting3 are set here.
     */
    private static List<ALLSettingBean> getNeoFrencyWattSettingList(Context context) {
        List<ALLSettingBean> temp = new ArrayList<>();
        String range = context.getString(R.string.android_key3048) + ":" + "0" + "~" + "64.99" + "Hz";
        // The rate row's hint is the welink_canot_enter resource followed by the digit 0, not a
        // numeric range like the other rows.
        String rangePn = context.getString(R.string.android_key3048) + ":" + context.getString(R.string.welink_canot_enter) + "0";
        String voltageRang = context.getString(R.string.android_key3048) + ":" + "0" + "~" + "2000" + "ms";
        String[] title = new String[]{context.getString(R.string.过频降载使能)
                ,context.getString(R.string.m406过频降额起点)
                ,context.getString(R.string.m407频率负载限制率)
                ,context.getString(R.string.m409过频降额延时)
        };
        int[] typeNum = new int[]{2, 3, 3,3};
        String[] register = new String[]{"", "", "",""};
        // The start frequency scales by 0.01, so 64.99 Hz is 6499 steps. The delay scales by 50,
        // so 2000 ms is 40 steps.
        float[] regulate = new float[]{1f, 0.01f, 1f,50f};
        String[] unit = new String[]{"", "Hz", "%","ms"};
        String[] hint = new String[]{"", range, rangePn,voltageRang};
        int[][] fun = new int[][]{{3,1,1},{3,91,91},{3,92,92},{3,108,108}};
        int[][] funSet= new int[][]{{6, 1, 1},{6, 91, -1},{6, 92, -1},{6,108,-1}};
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setHint(hint[i]);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }

        return temp;
    }

    /**
     * Builds the PF screen. Row 0 is a type-2 mode selector that reads address 89, writes {6, 89,
     * 0} and carries ten option labels. Rows 1 to 7 are type-6 entries: the two load rates, set
     * PF, curve cut-in and cut-out voltage, and three rows titled by android_key877, 880 and 883.
     * The funSet triples for these type-6 rows repeat their address as the third entry, for
     * example {6, 88, 88}.
     */
    private static List<ALLSettingBean> getNeoPfSettingList(Context context) {
        List<ALLSettingBean> temp = new ArrayList<>();
        // The two bands here are joined by a literal comma, and the text starts with ": "
        // including a space. The other PF builders join their bands with android_key100016.
        String range = context.getString(R.string.android_key3048) + ": " + "-1" + "~" + "-0.8" + "," + "0.8" + "~" + "1";
        String rangePn = context.getString(R.string.android_key3048) + ":" + "0" + "~" + "60" + "%";
        String[] title = new String[]{context.getString(R.string.android_key926)
                , context.getString(R.string.m399感性载率)
                , context.getString(R.string.m400容性载率)
                , context.getString(R.string.m设置PF)
                , context.getString(R.string.m422无功曲线切入切出电压)
                , context.getString(R.string.android_key877)
                , context.getString(R.string.android_key880)
                , context.getString(R.string.android_key883)
        };
        int[] typeNum = new int[]{2, 6, 6, 6, 6, 6, 6, 6};
        String[] register = new String[]{"", "","","","","","","","" };
        float[] regulate = new float[]{1, 1, 1,1,1,1,1,1,1};
        String[] unit = new String[]{"", "","","","","",  "V", "V"};
        String[] hint = new String[]{"", rangePn,rangePn,range,range,"", "","",""};
        // Row 4 alone uses read code 4, over 0 to 99, and writes {6, 0, 99}. Rows 2 and 3 both
        // read address 8, and rows 5 and 7 both read address 22.
        int[][] fun = new int[][]{{3,89,89},{3,88,88},{3,8,8}, {3, 8, 8},{4, 0, 99},{3, 22, 22} ,{3, 80, 80},{3, 22, 22}};
        int[][] funSet = new int[][]{{6, 89, 0},{6, 88, 88}, {6, 8, 8}, {6, 8, 8}, {6, 0, 99}, {6, 22, 22}, {6, 80, 80}, {6, 22, 22}};
        String[][] items = new String[][]{{"PF=1",context.getString(R.string.PF值设置), context.getString(R.string.默认PF曲线),context.getString(R.string.用户设定PF曲线),context.getString(R.string.滞后无功功率1),context.getString(R.string.滞后无功功率2),context.getString(R.string.QV模式),context.getString(R.string.正负无功值调节),context.getString(R.string.static_capacitive_QV_mode),context.getString(R.string.static_perceptual_QV_mode)}, {}, {},{},{},{},{},{},{},{}};
        //添加setting2
        int[][] setting2 = {{6, 7147, -1}, {6, 7148, -1}};

        //添加setting3
        int[][][] setting3 = {{{6, 2, 1}, {6, 3, -1}}, {{6, 233, -1}, {6, 234, -1}}};
        // setting3 here holds two groups, {2, 3} and {233, 234} by address, where most other
        // builders pass a single group of three triples.
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setThreeFunSet(setting3);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }

        return temp;
    }

    /**
     * Builds the top-level grid-code menu. It has seven type-6 rows (PF setting, frequency and
     * active power, android_key2438, rise slope, AC voltage protection, AC frequency protection
     * and grid range) and one type-3 row for the 10-minute AC voltage protection value. The type-6
     * rows write with 0 as the third entry. The last row reads and writes address 80 with a 0.1
     * multiplier and a 10.0 to 599.9 V hint.
     */
    private static List<ALLSettingBean> getNeoGridCodeSettingList(Context context) {
        List<ALLSettingBean> temp = new ArrayList<>();
        String range = context.getString(R.string.android_key3048) + ":" + "10.0" + "~" + "599.9" + "V";
        String[] title = new String[]{context.getString(R.string.pf_setting)
                ,context.getString(R.string.频率有功)
                ,context.getString(R.string.android_key2438)
                ,context.getString(R.string.上升斜率)
                ,context.getString(R.string.ac_voltage_protect)
                ,context.getString(R.string.ac_frency_protect)
                ,context.getString(R.string.并网范围)
                ,context.getString(R.string.m429AC电压10分钟保护值)
        };
        int[] typeNum = new int[]{6, 6, 6,6,6,6,6,3};
        String[] register = new String[]{"", "", "","","","","",""};
        float[] regulate = new float[]{1,1,1,1,1,1,1,0.1f};
        String[] unit = new String[]{"", "", "","","","","","V" };
        String[] hint = new String[]{"","", "","","","","",range};
        // Rows 2 to 4 all read address 8. Row 5 uses read code 4 over 0 to 99, the same triple as
        // row 4 of getNeoPfSettingList.
        int[][] fun = new int[][]{{3,22,22},{3,88,88}, {3, 8, 8}, {3, 8, 8}, {3, 8, 8}, {4, 0, 99}, {3, 22, 22},{3, 80, 80}};
        int[][] funSet = new int[][]{{6, 22, 0},{6, 88, 0}, {6, 8, 0}, {6, 8, 0}, {6, 8, 0}, {6, 0, 0}, {6, 22, 0},{6, 80, -1}};

        // Every row gets an empty items array, and no setting2 or setting3 is set for this menu.
        String[][] items = new String[][]{{}, {}, {},{},{},{},{},{}};
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }

        return temp;
    }

    /**
     * Builds seven quick-setting rows: the country safety standard, a row titled android_key663,
     * language, communication address, android_key256 with two choices, a literal "AFCI" row and
     * android_key746. The first two rows write with code 16 over 118 to 121; all other rows use
     * code 6.
     */
    private static List<ALLSettingBean> getNeoQuickSetList(Context context) {
        // The integers are concatenated into the text, so the communication-address hint ends in
        // ":1~254".
        String text = context.getString(R.string.android_key3048) + ":" + 1 + "~" + 254;
        List<ALLSettingBean> temp = new ArrayList<>();
        String[] title = new String[]{context.getString(R.string.m国家安规)
                ,context.getString(R.string.android_key663)
                ,context.getString(R.string.android_key1416)
                ,context.getString(R.string.m423通信地址)
                ,context.getString(R.string.android_key256)
                ,"AFCI"
                ,context.getString(R.string.android_key746)
        };
        String[] hint = new String[]{"","", "", text, "","",""};
        // The per-row types are 6, 3, 1, 3, 1, 6 and 6. The two type-1 rows, language at index 2
        // and android_key256 at index 4, are exactly the rows given item lists below.
        int[] typeNum = new int[]{6, 3, 1,3,1,6,6};
        String[] register = new String[]{"", "", "","","","",""};
        float[] regulate = new float[]{1,1,1,1,1,1,1};
        String[] unit = new String[]{"", "", "","","","","" };
        // Row 0 reads the span 0 to 124 and row 1 reads 45 to 50. Rows 3 and 6 share the read and
        // write for address 30, and rows 2 and 5 both write {6, 15, 0}.
        int[][] fun = new int[][]{{3,0,124},{3,45,50},{3,15,15},{3,30,30},{3,533,533},{3,118,118},{3,30,30}};
        int[][] funSet = new int[][]{{16,118,121},{16,118,121},{6,15, 0},{6,30, 0},{6,533, 533},{6,15, 0},{6,30, 0}};
        //添加setting2
        int[][] setting2 = {{6,45,-1},{6,46,-1},{6,47,-1},{6,48,-1},{6,49,-1},{6,50,-1},{6,48,-1},{6,49,-1}};
        // The language row lists nine language names in this order. The android_key256 row offers
        // android_key1427 and m484电表, and every other row gets an empty array.
        String[][] items = new String[][]{{},{},{context.getString(R.string.意大利),context.getString(R.string.英语),context.getString(R.string.德语),
                context.getString(R.string.西班牙语),context.getString(R.string.法语),
                context.getString(R.string.匈牙利语),context.getString(R.string.土耳其语),
                context.getString(R.string.波兰语),context.getString(R.string.葡萄牙语)}, {},{context.getString(R.string.android_key1427), context.getString(R.string.m484电表)},{},{},{}};

        // setting2, the write triples for addresses 45 to 50, is passed to every row of this list.
        // No setting3 is set here.
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(typeNum[i]);
            bean.setRegister(register[i]);
            bean.setUnit(unit[i]);
            bean.setFuns(fun[i]);
            bean.setFunSet(funSet[i]);
            bean.setItems(items[i]);
            bean.setHint(hint[i]);
            bean.setDoubleFunset(setting2);
            bean.setMul(regulate[i]);
            temp.add(bean);
        }

        return temp;
    }

    /**
     * Each of the sixteen constants has one case in getSettingList, and the two reactive-power
     * constants share a builder. A new constant needs a matching case there, or callers receive an
     * empty list.
     */
    public enum NeoSettingEnum {
        NEO_QUICK_SETTING,
        NEO_GRID_CODE_SETTING,
        NEO_PF_SETTING, NEO_FRENCY_WATT_SETTING,
        NEO_VOLTAGE_VAR_SETTING, NEO_POWERE_START_SETTING,
        NEO_AC_VOLTAGE_PROTECT, NEO_AC_FRENCY_PROTECT,
        NEO_SYNCHORNIZATION_RANGE, NEO_INDUCTIVE_REACTIVE_POWER,
        NEO_CAPACITIVE_REACTIVE_POWER,NEO_SET_PF,
        NEO_PF_CURVE_INOUT_VAC,NEO_PF_CALIBRATION_FACTOR,NEO_PF_LIMIT_POINT_OF_PF_LOAD,NEO_LIMIT_POINT_OF_PF
    }
}
