/*
 * Request codes 1 to 5, written in hex. Each must stay unique so a result can be matched to its
 * request.
 */
package com.welbedex.shinetools.constant;

/**
 * 权限
 */
public class PermissionConstant {
    public static final int RC_CAMERA = 0x01;//相机权限
    public static final int RC_LOCATION = 0x02;//位置权限
    public static final int CHANGE_WIFI_STATE = 0x03;//wifi连接状态
    public static final int RC_STORAGE = 0x04;//读写权限
    public static final int RC_READ_EXTERNAL_STORAGE = 0x05;//读取权限
}
