/*
 * Builds the rows shown on MODXH setting screens as ALLSettingBean lists, one kind of list per
 * enum value. Each private builder fills parallel arrays indexed by row and copies entry i of each
 * into bean i, looping over title.length. Every other array therefore needs at least that many
 * entries, and extra entries are ignored. Each call creates new beans and arrays. In the frames
 * the first number is a Modbus function code: 0x03 or 0x04 reads from the second value to the
 * third, and 0x06 writes slot 2 to the register in the second value.
 */
package com.welbedex.shinetools.module.localbox.modxh;

import android.content.Context;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;

import java.util.ArrayList;
import java.util.List;

public class MODXHConfigControl {
    /**
     * Picks which list getSettingListByDeviceTypeStr builds.
     */
    public enum MODXHSettingEnum {
        MODXH_BASIC_SETTING,        //MOD 功能设置
        MODXH_CHARGE_MANAGER,


    }

    /**
     * Passes an empty device string, so the charge-manager case here always yields the six-row
     * list.
     */
    public static List<ALLSettingBean> getSettingList(MODXHSettingEnum type, Context context) {
        return getSettingListByDeviceTypeStr(type, context, "");
    }

    /**
     * Returns a fresh list. For the charge manager, "MOD TL3-XH" selects the seven-row list and
     * any other string, null included, selects the six-row list. The switch has no default, so an
     * enum value without a case would give an empty list.
     */
    public static List<ALLSettingBean> getSettingListByDeviceTypeStr(MODXHSettingEnum type, Context context, String deviceTypeStr) {
        List<ALLSettingBean> list = new ArrayList<>();
        switch (type) {
            case MODXH_BASIC_SETTING:
                list.addAll(getModBasicSettingList(context));
                break;
            case MODXH_CHARGE_MANAGER:
                if ("MOD TL3-XH".equals(deviceTypeStr)) {
                    list.addAll(getChargeMangerSetListGridConnectedDischarge(context));

                } else {
                    list.addAll(getChargeMangerSetList(context));
                }
                break;
        }
        return list;
    }

    /**
     * Seven basic-setting rows. Rows 2 and 3 scale raw values by 1/10, row 3 shows kWh, and only
     * row 0 has select items.
     */
    private static List<ALLSettingBean> getModBasicSettingList(Context context) {
        List<ALLSettingBean> list = new ArrayList();
        int[] itemType = {7, 7, 7, 3, 6, 6, 6};
        String[] title = {
                context.getString(R.string.m404选择通信波特率),
                context.getString(R.string.m431Modbus版本),
                context.getString(R.string.m403PV电压),
                context.getString(R.string.修改总发电量),
                context.getString(R.string.android_key828),
                context.getString(R.string.清除历史数据),
                context.getString(R.string.android_key1415),
        };
        String[] hint = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };
        String[] unit = {
                "",
                "",
                "",
                "kWh",
                "",
                "",
                "",
        };
        float[] mul = {
                1,
                1,
                1f / 10,
                1f / 10,
                1,
                1,
                1,
        };
        String[] register = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };
        // Read frames. Only row 3 uses function 0x04, over the range 0x0 to 0x63.
        int[][] funs = {
                {3, 3086, 3086},
                {3, 0x58, 0x58},
                {0x3, 0x11, 0x11},
                {0x04, 0x0, 0x63},
                {0x03, 0x16, 0x16},
                {0x03, 0x20, 0x20},
                {0x03, 0x21, 0x21},
        };

        // Write frames. Slot 2 holds the value to write, and -1 marks rows with no fixed value set
        // here.
        int[][] funsSet = {
                {0x06, 0x16, 0x00},
                {0x06, 0x58, 0x01},
                {0x06, 0x08, -1},
                {0x06, 7147, 1},
                {0x06, 0x03, -1},
                {0x06, 0x20, 1},
                {0x06, 0x21, 1},

        };
        String[][] selectItems = {
                {"9600bps", "38400bps"},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
        };

        // One two-frame array is handed to every row, so all seven beans share the same
        // doubleFunset array.
        int[][] doubleItem = {
                {0x06, 7147, -1},
                {0x06, 7148, -1}
        };
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean mBean = new ALLSettingBean();
            mBean.setTitle(title[i]);
            mBean.setItemType(itemType[i]);
            mBean.setRegister(register[i]);
            mBean.setUnit(unit[i]);
            mBean.setFuns(funs[i]);
            mBean.setFunSet(funsSet[i]);
            mBean.setItems(selectItems[i]);
            mBean.setHint(hint[i]);
            mBean.setDoubleFunset(doubleItem);
            mBean.setMul(mul[i]);
            list.add(mBean);
        }
        return list;
    }


    /**
     * Holds the same six rows as getChargeMangerSetList plus row 6 at register 0xBFB. Its hint
     * gives the 10-100 % range that the charge activity checks before writing.
     */
    private static List<ALLSettingBean> getChargeMangerSetListGridConnectedDischarge(Context context) {
        List<ALLSettingBean> list = new ArrayList();
        int[] itemType = {6, 2, 3, 3, 3, 3, 3};
        String text = context.getString(R.string.android_key3048) + ":10-100 %";
        String[] title = {
                context.getString(R.string.m设置充放电优先时间段),
                context.getString(R.string.android_key260),
                context.getString(R.string.android_key1346),
                context.getString(R.string.m充电停止SOC),
                context.getString(R.string.m放电功率百分比),
                context.getString(R.string.android_key502),
                context.getString(R.string.on_grid_stop_soc),
        };
        // Row 0's hint gives, in decimal, the read range 0x0bde to 0x0bf3 used in funs07.
        String[] hint = {
                "(3038~3059)",
                "",
                "",
                "",
                "",
                "",
                text,
        };
        String[] registers = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };
        float[] mul = {
                1,
                1,
                1,
                1,
                1,
                1,
                1,
        };
        String[] units = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };
        // Row 0 reads a block of registers while every other row reads one. The charge activity
        // never sends row 0's read because its chain starts at row 1.
        int[][] funs07 = {
                {0x03, 0x0bde, 0x0bf3},
                {0x03, 0x0be9, 0x0be9},
                {0x03, 0x0be7, 0x0be7},
                {0x03, 0x0be8, 0x0be8},
                //放电功率百分比
                {0x03, 0x0bdc, 0x0bdc},
                {0x03, 0x0bdd, 0x0bdd},
                {0x03, 0xBFB, 0xBFB},
        };

        // Before each send, the charge activity overwrites slot 2 with the typed value, switch
        // state or item index, so the zeros here are only starting values.
        int[][] funsSet07 = {
                {0x6, 0xbc8, -1},
                {0x06, 0x0be9, 0},
                {0x06, 0x0be7, 0},
                {0x06, 0x0be8, 0},
                {0x06, 0x0bdc, 0},
                {0x06, 0x0bdd, 0},
                {0x06, 0xBFB, 0},
        };

        String[][] selectItems = {
                {},
                {},
                {},
                {},
                {},
                {},
                {},
        };
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean mBean = new ALLSettingBean();
            mBean.setTitle(title[i]);
            mBean.setItemType(itemType[i]);
            mBean.setRegister(registers[i]);
            mBean.setUnit(units[i]);
            mBean.setFuns(funs07[i]);
            mBean.setFunSet(funsSet07[i]);
            mBean.setItems(selectItems[i]);
            mBean.setHint(hint[i]);
            mBean.setMul(mul[i]);
            list.add(mBean);
        }
        return list;
    }

    /**
     * Six-row charge list for any device string other than "MOD TL3-XH". registers, mul, units and
     * selectItems hold eight entries, and the loop uses the first six.
     */
    private static List<ALLSettingBean> getChargeMangerSetList(Context context) {
        List<ALLSettingBean> list = new ArrayList();
        int[] itemType = {6, 2, 3, 3, 3, 3};
        String[] title = {
                context.getString(R.string.m设置充放电优先时间段),
                context.getString(R.string.android_key260),
                context.getString(R.string.android_key1346),
                context.getString(R.string.m充电停止SOC),
                context.getString(R.string.m放电功率百分比),
                context.getString(R.string.android_key502),
        };
        String[] hint = {
                "(3038~3059)",
                "",
                "",
                "",
                "",
                "",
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
        };
        float[] mul = {
                1,
                1,
                1,
                1,
                1,
                1,
                1,
                1,
        };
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
        int[][] funs07 = {
                {0x03, 0x0bde, 0x0bf3},
                {0x03, 0x0be9, 0x0be9},
                {0x03, 0x0be7, 0x0be7},
                {0x03, 0x0be8, 0x0be8},
                //放电功率百分比
                {0x03, 0x0bdc, 0x0bdc},
                {0x03, 0x0bdd, 0x0bdd},
        };

        int[][] funsSet07 = {
                {0x6, 0xbc8, -1},
                {0x06, 0x0be9, 0},
                {0x06, 0x0be7, 0},
                {0x06, 0x0be8, 0},
                {0x06, 0x0bdc, 0},
                {0x06, 0x0bdd, 0},
        };


        String[][] selectItems = {
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
        };
        // The row count comes from title, so adding a row means extending every parallel array.
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean mBean = new ALLSettingBean();
            mBean.setTitle(title[i]);
            mBean.setItemType(itemType[i]);
            mBean.setRegister(registers[i]);
            mBean.setUnit(units[i]);
            mBean.setFuns(funs07[i]);
            mBean.setFunSet(funsSet07[i]);
            mBean.setItems(selectItems[i]);
            mBean.setHint(hint[i]);
            mBean.setMul(mul[i]);
            list.add(mBean);
        }
        return list;
    }

}
