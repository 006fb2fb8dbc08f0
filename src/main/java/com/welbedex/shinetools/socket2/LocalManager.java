package com.welbedex.shinetools.socket2;

import com.welbedex.shinetools.modbusbox.ModbusUtil;

public final class LocalManager {
    private static final String LOG_TAG = "Local_log";
    private static ILocalClient localClient;

    /**
     * Keeps one client. Mode 2 gives BleClient; modes 0 and 1 give WifiClient. Other modes keep
     * the current client, or create WifiClient on the first call. A replaced WifiClient is closed
     * with close() and its executor shut down; a replaced BleClient is dropped without close().
     */
    public static ILocalClient getClient() {
        if (localClient == null) {
            if (ModbusUtil.getLocalDebugMode() == 2) {//蓝牙
                localClient = new BleClient();
                log("本地蓝牙模式");
            } else {
                localClient = new WifiClient();
                log("本地wifi模式");
            }
        } else {
            if (ModbusUtil.getLocalDebugMode() == 2) {
                if (localClient instanceof WifiClient) {
                    localClient.close();
                    ((WifiClient) localClient).executorService.shutdown();
                    localClient = new BleClient();
                    log("本地蓝牙模式");
                }
            } else if (ModbusUtil.getLocalDebugMode() == 0) {
                if (localClient instanceof BleClient) {
                    localClient = new WifiClient();
                    log("本地wifi模式");
                }
            } else if (ModbusUtil.getLocalDebugMode() == 1){
                if (localClient instanceof BleClient) {
                    localClient = new WifiClient();
                    log("本地wifi模式");
                }
            }

        }
        return localClient;
    }

    public static void log(String msg) {
        LogToFile.instance().addLogToFile(msg);
    }

    /**
     * i, d and e all write alike: no level is recorded, just tag, "-" and the message.
     */
    public static void i(String tag, String msg) {
        LogToFile.instance().addLogToFile(tag + "-" +msg);
    }

    public static void d(String tag, String msg) {
        LogToFile.instance().addLogToFile(tag + "-" +msg);
    }

    public static void e(String tag, String msg) {
        LogToFile.instance().addLogToFile(tag + "-" +msg);
    }
}
