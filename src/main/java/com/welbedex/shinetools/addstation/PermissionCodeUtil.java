/*
 * Permission name arrays. PERMISSION_LOCATION is the same array object as
 * PermissionUtils.LOCATION, so changing an element in one shows in the other.
 */
package com.welbedex.shinetools.addstation;

import android.Manifest;

import com.welbedex.shinetools.utils.PermissionUtils;

/**
 * Permission groups asked for by the add-station screens.
 */
public class PermissionCodeUtil {

    public static final String[] PERMISSION_LOCATION = PermissionUtils.LOCATION;

    public static final String[] PERMISSION_EXTERNAL_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
