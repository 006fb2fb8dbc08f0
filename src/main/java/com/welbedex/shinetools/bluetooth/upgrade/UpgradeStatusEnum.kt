/*
 * Names the stages of an upgrade: waiting, running, a reconnect progress check, then failure or
 * success.
 */
package com.welbedex.shinetools.bluetooth.upgrade

enum class UpgradeStatusEnum{

    /**
     * 等待升级
     */
    PENDING,

    /**
     * 正在升级
     */
    DURING_UPGRADE,

    /**
     * 升级中，并不完全确定升级成功，需重连检查升级进度和版本
     */
    CHECK_PROGRESS,

    /**
     * 升级失败
     */
    ERROR,

    /**
     * 升级成功
     */
    SUCCESS
}
