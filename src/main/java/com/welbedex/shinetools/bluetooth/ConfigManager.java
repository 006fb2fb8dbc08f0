package com.welbedex.shinetools.bluetooth;

import com.welbedex.shinetools.bluetooth.bean.DatalogConfigBean;

/**
 * Holds the datalogger chosen on the scan screen for the screens opened after it.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private DatalogConfigBean configBean;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public DatalogConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(DatalogConfigBean configBean) {
        this.configBean = configBean;
    }
}
