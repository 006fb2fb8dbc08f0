/*
 * Lists the kinds of upgrade file a device can take, with NO_UPGRADE meaning none.
 */
package com.welbedex.shinetools.bluetooth.upgrade

/**
 * bin 升级
 */
enum class UpgradeFileTypeEnum{

    //不在升级范围内的设备
    NO_UPGRADE,

    //采集器BIN文件
    COLLECTOR_BIN,

    //逆变器HEX文件
    INVERTER_HEX,

    //逆变器BIN文件
    INVERTER_BIN,

    //逆变器 MOT 和OUT后缀文件
    INVERTER_MOT,
    INVERTER_OUT,

    //RF模块升级
    COLLECTOR_RFSTICK_BIN,
    COLLECTOR_GROBOOST_BIN,

    //ShineMaster4G-M的升级：ESP32
    COLLECTOR_SHINEMASTER4G_M_ESP32_BIN,

    //ShineMaster4G-M的升级：4G采集模块
    COLLECTOR_SHINEMASTER4G_M_SHINEEXMODULE,

    GROSEE_X_GD,

    GROSEE_X;

    fun twoDigital(): String {
        // INVERTER_BIN (ordinal 3) gives "03" and ordinal 12 gives "12", so reordering the
        // constants changes these codes.
        return  if (this.ordinal < 10)"0${this.ordinal}" else "${this.ordinal}"
    }
}
