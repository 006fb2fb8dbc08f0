/*
 * Callback base whose version-check and before/after hooks all do nothing; a subclass overrides
 * only the hooks it needs.
 */
package com.welbedex.shinetools.module.inverterUpdata;

public class FileCheckUpdataCallback {

    protected void hasNewVersion(FileDownBean bean, FileUpdataManager fileUpdataManager){

    }

    protected void onServerError(){

    }

    protected void noNewVirsion(String virsionName){

    }

    protected void onBefore() {}

    protected void onAfter(){}
}
