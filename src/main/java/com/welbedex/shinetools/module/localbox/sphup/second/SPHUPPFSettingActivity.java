package com.welbedex.shinetools.module.localbox.sphup.second;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPConfigControl;

/**
 * PF setting: row 0 is the PF mode switch (register 89, on while it holds 0, and switching it on
 * writes 0); rows 1 to 3 open the capacitive load rate, set PF and PF curve pages.
 */
public class SPHUPPFSettingActivity extends SPHUPRowsActivity {

    @Override
    protected SPHUPConfigControl.SphupSettingEnum rows() {
        return SPHUPConfigControl.SphupSettingEnum.SPHUP_PF_SETTING;
    }

    @Override
    protected int titleRes() {
        return R.string.pf_setting;
    }

    @Override
    protected Class<?> nextPage(int position) {
        switch (position) {
            case 1:
                return SPHUPCapacitiveActivity.class;
            case 2:
                return SPHUPSetPFActivity.class;
            case 3:
                return SPHUPPFCurveActivity.class;
            default:
                return null;
        }
    }

    @Override
    protected void parser(byte[] bytes, int position) {
        super.parser(bytes, position);
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        bean.setValue("0".equals(bean.getValue()) ? "1" : "0");
    }

    @Override
    public void oncheck(boolean isChecked, int position) {
        if (user_type == 1) return;
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        bean.setValue(isChecked ? "1" : "0");
        if (isChecked) {
            write(bean, 0);
        }
    }
}
