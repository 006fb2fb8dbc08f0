package com.welbedex.shinetools.module.localbox.ustool.config;

import android.content.Context;

import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Read lists of the US tool pages. INSTANT_DATA is the polling chain of SystemDataActivity: one
 * read a step, in the order its parser takes the steps ({function, first, last} as in the sibling
 * lists, e.g. TLXHConfigControl's). The serial number is the 30-character one at holding 209..223
 * that TLXHAutoTestActivity reads; the other ranges are those the parser slices: input 3000..3124,
 * 3125..3249, the second BDC's 4122..4132, the datalogger's 20111..20114, the first BDC's
 * 4021..4024 and the meter status at 3322.
 */
public class USConfigControl {
    public enum USSettingEnum {
        INSTANT_DATA
    }

    public static List<ALLSettingBean> getSettingList(USSettingEnum type, Context context) {
        List<ALLSettingBean> list = new ArrayList<>();
        switch (type) {
            case INSTANT_DATA:
                int[][] funs = {
                        {3, 209, 223},
                        {4, 3000, 3124},
                        {4, 3125, 3249},
                        {4, 4122, 4132},
                        {3, 20111, 20114},
                        {4, 4021, 4024},
                        {4, 3322, 3322},
                };
                for (int[] fun : funs) {
                    ALLSettingBean bean = new ALLSettingBean();
                    bean.setFuns(fun);
                    list.add(bean);
                }
                break;
        }
        return list;
    }
}
