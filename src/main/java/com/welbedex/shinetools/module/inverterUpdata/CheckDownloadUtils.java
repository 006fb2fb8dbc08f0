/*
 * Builds a FileUpdataManager for the given activity that posts to the file-download URL through
 * DatalogUpDataHttpUtil and keeps files in the inverter update directory.
 */
package com.welbedex.shinetools.module.inverterUpdata;

import android.app.Activity;

import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.utils.ShineToolsApi;
import com.welbedex.shinetools.utils.datalogupdata.DatalogUpDataHttpUtil;

public class CheckDownloadUtils {


    public static FileUpdataManager checkUpdata(Activity context){
        // A new manager is built on each call and nothing is cached, so the caller owns the
        // returned instance.
        FileUpdataManager fileUpdataManager = new FileUpdataManager.Builder()
                .setActivity(context)
                .setUpdateUrl(ShineToolsApi.getFileDownLoadUrl())
                .setPost(true)
                .setHttpManager(new DatalogUpDataHttpUtil())
                .setmFileDir(ShineToosApplication.INVERTER_UPDATA_FILE_DIR)
                .build();
        return fileUpdataManager;
    }
}
