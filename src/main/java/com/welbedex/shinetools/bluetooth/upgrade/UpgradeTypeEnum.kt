package com.welbedex.shinetools.bluetooth.upgrade

/**
 * bin 升级
 */
enum class UpgradeTypeEnum{

    /**
     * 全量下载，只下载
     */
    FULL_ONLY_DOWNLOAD,

    /**
     * 全量下载
     */
    FULL,

    /**
     * 增量下载，只下载
     */
    DIFF_ONLY_DOWNLOAD,

    /**
     * 增量下载
     */
    DIFF;
}
