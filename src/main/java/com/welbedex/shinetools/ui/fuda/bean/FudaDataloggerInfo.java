/*
 * Holds one datalogger's status as read from a JSON object and turns it into localized display
 * text. parseJson fills the fields, and the text getters then read those fields together with
 * string resources from the application context.
 */
package com.welbedex.shinetools.ui.fuda.bean;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;

import org.json.JSONObject;

public class FudaDataloggerInfo {
    // 是否掉线
    private boolean lost;
    // 注册号
    private String datalogSn;
    // 当前版本
    private String version;
    // 设备类型指示
    private String deviceTypeIndicate;
    // 信号强度
    private int signal;

    /**
     * A null object still gives an instance, with lost false, signal 0 and null strings. Missing
     * keys fall back to the org.json opt defaults: false, 0 and "".
     */
    public static FudaDataloggerInfo parseJson(JSONObject dataObj) {
        FudaDataloggerInfo dataloggerInfo = new FudaDataloggerInfo();
        if (dataObj != null) {
            dataloggerInfo.lost = dataObj.optBoolean("lost");
            dataloggerInfo.datalogSn = dataObj.optString("datalogSn");
            dataloggerInfo.version = dataObj.optString("version");
            dataloggerInfo.signal = dataObj.optInt("signal");
            dataloggerInfo.deviceTypeIndicate = dataObj.optString("deviceTypeIndicate");
        }
        return dataloggerInfo;
    }

    public String getDeviceTypeIndicate() {
        return deviceTypeIndicate;
    }

    public String getCurrentVersionText() {
        StringBuilder builder = new StringBuilder();
        // The version is appended straight after the label with no separator.
        builder.append(ShineToosApplication.getContext().getString(R.string.当前版本)).append(version);
        return builder.toString();
    }

    /**
     * The result is the label, a colon, then the offline text when lost is true or the online text
     * otherwise.
     */
    public String getConnectionStatusText() {
        String offline = ShineToosApplication.getContext().getString(R.string.离线);
        String online = ShineToosApplication.getContext().getString(R.string.m186在线);
        StringBuilder builder = new StringBuilder();
        builder.append(ShineToosApplication.getContext().getString(R.string.m509连接状态));
        builder.append(":").append(lost ? offline : online);
        return builder.toString();
    }

    public String getSignalText() {
        String signalText = " ";
        // The signal is bucketed by inclusive ranges in two separate scales. For example, -75
        // falls in -60..-89 and reads as good, and -1080 falls in -1071..-1085 and also reads as
        // good. Values outside every range, such as 5, -500 or -1200, keep the single-space
        // placeholder.
        if (signal <= 0 && signal >= -59) {
            signalText = ShineToosApplication.getContext().getString(R.string.excellent);
        } else if (signal <= -60 && signal >= -89) {
            signalText = ShineToosApplication.getContext().getString(R.string.good);
        } else if (signal <= -90 && signal >= -120) {
            signalText = ShineToosApplication.getContext().getString(R.string.difference);
        } else if (signal <= -1051 && signal >= -1070) {
            signalText = ShineToosApplication.getContext().getString(R.string.excellent);
        } else if (signal <= -1071 && signal >= -1085) {
            signalText = ShineToosApplication.getContext().getString(R.string.good);
        } else if (signal <= -1086 && signal >= -1113) {
            signalText = ShineToosApplication.getContext().getString(R.string.difference);
        }
        // The chosen level word is the only argument to the signal_format resource.
        return ShineToosApplication.getContext().getString(R.string.signal_format, signalText);
    }

    public boolean isLost() {
        return lost;
    }

    public String getVersion() {
        return version;
    }
}
