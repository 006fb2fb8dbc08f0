/*
 * Holds raw integer status codes for a datalogger's WiFi, 4G and LAN links and turns each into
 * display text. Each setter stores a code unchanged. Each matching getter maps it to text at call
 * time, usually through the application context, so ShineToosApplication.getContext() must already
 * be usable. Most getters make a two-way split: 0 selects one string and any other value,
 * including negatives, selects the other. The working-mode getters and the two signal-strength
 * getters choose among ranges instead.
 */
package com.welbedex.shinetools.module.localbox.ustool.bean;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;

public class InternetInfo {

    private  int  dataloggerWorkingMode;
    private  int  connectToTheServerStatus;
    private  int  dataUploadStatus;
    private  int  signalStrength4G;
    private  int  hardwareStatus4G;
    private  int  dataSim;

    private  int  simCardStatus;

    private  int  wifiSignalStrength;
    private  int  wifiConnectionStatus;
    private  int  wifiNetwork;
    private  int  wifiHardwareStatus;
    private  int  lanStatus;
    private  int  lanNetwork;


    public void setDataloggerWorkingMode(int dataloggerWorkingMode) {
        this.dataloggerWorkingMode = dataloggerWorkingMode;
    }

    /**
     * Only 1, 2 and 3 map to fixed labels; 0 and every other code keep the no_communication
     * default.
     */
    public String getDataloggerWorkingModeText() {
        String  text = ShineToosApplication.getContext().getString(R.string.no_communication);
        if(dataloggerWorkingMode == 1) {
            text = "WiFi";
        } else if(dataloggerWorkingMode == 2) {
            text = "4G";
        } else if(dataloggerWorkingMode == 3) {
            text = "LAN";
        }
        return text;
    }

    /**
     * Returns a color resource id, not a resolved color, so callers still resolve it through a
     * Context. It uses the same 1/2/3 mapping as the text getter, and any other code falls back to
     * color_text_66.
     */
    public int getDataloggerWorkingModeTextColor() {
        int  text = R.color.color_text_66;
        if(dataloggerWorkingMode == 1) {
            text = R.color.online_wifi_text;
        } else if(dataloggerWorkingMode == 2) {
            text = R.color.online_4g_text;
        } else if(dataloggerWorkingMode == 3) {
            text = R.color.online_lan_text;
        }
        return text;
    }

    public void setConnectToTheServerStatus(int connectToTheServerStatus) {
        this.connectToTheServerStatus = connectToTheServerStatus;
    }

    public String getConnectToTheServerStatusText() {
        // Only 0 picks android_key3129; any nonzero code shows success.
        return connectToTheServerStatus == 0 ? ShineToosApplication.getContext().getString(R.string.android_key3129) : ShineToosApplication .getContext().getString(R.string.success);
    }

    public void setDataUploadStatus(int dataUploadStatus) {
        this.dataUploadStatus = dataUploadStatus;
    }

    public String getDataUploadStatusText() {
        return dataUploadStatus == 0 ? ShineToosApplication.getContext().getString(R.string.failure) : ShineToosApplication.getContext().getString(R.string.success);
    }

    public void setSignalStrength4G(int signalStrength4G) {
        this.signalStrength4G = signalStrength4G;
    }

    /**
     * The bands are contiguous from -1113 to -1051, and the value is shown with its label. For
     * example, -1080 falls in -1085..-1071 and gives "-1080(" plus the good string plus ")".
     * Anything outside, such as -1050 or -1114, returns only the none string, without the number.
     */
    public String getSignalStrength4GText() {

        if(signalStrength4G >= -1070 && signalStrength4G <= -1051) {
            return signalStrength4G + "(" + ShineToosApplication.getContext().getString(R.string.excellent) + ")";
        } else if(signalStrength4G >= -1085 && signalStrength4G <= -1071) {
            return signalStrength4G + "(" + ShineToosApplication.getContext().getString(R.string.good) + ")";
        } else if(signalStrength4G >= -1113 && signalStrength4G <= -1086) {
            return signalStrength4G + "(" + ShineToosApplication.getContext().getString(R.string.difference) + ")";
        } else {
            return ShineToosApplication.getContext().getString(R.string.none);
        }

    }

    public void setHardwareStatus4G(int hardwareStatus4G) {
        this.hardwareStatus4G = hardwareStatus4G;
    }

    public String getHardwareStatus4GText() {
        // Uses the same invalid/android_key2324 pair as getWifiHardwareStatusText.
        return hardwareStatus4G == 0 ? ShineToosApplication.getContext().getString(R.string.invalid) : ShineToosApplication.getContext().getString(R.string.android_key2324);
    }

    public void setDataSim(int dataSim) {
        this.dataSim = dataSim;
    }

    public String getDataSimText() {
        return dataSim == 0 ? ShineToosApplication.getContext().getString(R.string.none_flow) : ShineToosApplication.getContext().getString(R.string.has_flow);
    }

    public void setSimCardStatus(int simCardStatus) {
        this.simCardStatus = simCardStatus;
    }

    public String getSimCardStatusText() {
        return simCardStatus == 0 ? ShineToosApplication.getContext().getString(R.string.none_sim_card) : ShineToosApplication.getContext().getString(R.string.has_sim_card);
    }

    public void setWifiSignalStrength(int wifiSignalStrength) {
        this.wifiSignalStrength = wifiSignalStrength;
    }

    /**
     * The bands cover -120 through 0 with no gaps. For example, -75 lands in -89..-60 and yields
     * "-75(" plus the good string plus ")". Positive values or values below -120 return only the
     * none string.
     */
    public String getWifiSignalStrengthText() {

        if(wifiSignalStrength >= -59 && wifiSignalStrength <= 0) {
            return wifiSignalStrength + "(" + ShineToosApplication.getContext().getString(R.string.excellent) + ")";
        } else if(wifiSignalStrength >= -89 && wifiSignalStrength <= -60) {
            return wifiSignalStrength + "(" + ShineToosApplication.getContext().getString(R.string.good) + ")";
        } else if(wifiSignalStrength >= -120 && wifiSignalStrength <= -90) {
            return wifiSignalStrength + "(" + ShineToosApplication.getContext().getString(R.string.difference) + ")";
        } else {
            return ShineToosApplication.getContext().getString(R.string.none);
        }

    }

    public void setWifiConnectionStatus(int wifiConnectionStatus) {
        this.wifiConnectionStatus = wifiConnectionStatus;
    }

    public String getWifiConnectionStatusText() {
        return wifiConnectionStatus == 0 ? ShineToosApplication.getContext().getString(R.string.failure) : ShineToosApplication.getContext().getString(R.string.success);
    }

    public void setWifiNetwork(int wifiNetwork) {
        this.wifiNetwork = wifiNetwork;
    }

    public String getWifiNetworkText() {
        return wifiNetwork == 0 ? ShineToosApplication.getContext().getString(R.string.none_network) : ShineToosApplication.getContext().getString(R.string.has_network);
    }

    public void setWifiHardwareStatus(int wifiHardwareStatus) {
        this.wifiHardwareStatus = wifiHardwareStatus;
    }

    public String getWifiHardwareStatusText() {
        return wifiHardwareStatus == 0 ? ShineToosApplication.getContext().getString(R.string.invalid) : ShineToosApplication.getContext().getString(R.string.android_key2324);
    }

    public void setLanStatus(int lanStatus) {
        this.lanStatus = lanStatus;
    }

    public String getLanStatusText() {
        // 0 means none_access; any other code reads as access.
        return lanStatus == 0 ? ShineToosApplication.getContext().getString(R.string.none_access) : ShineToosApplication.getContext().getString(R.string.access);
    }

    public void setLanNetwork(int lanNetwork) {
        this.lanNetwork = lanNetwork;
    }

    public String getLanNetworkText() {
        // Uses the same none_network/has_network pair as getWifiNetworkText, keyed on the LAN
        // code.
        return lanNetwork == 0 ? ShineToosApplication.getContext().getString(R.string.none_network) : ShineToosApplication.getContext().getString(R.string.has_network);
    }
}
