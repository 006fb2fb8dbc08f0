/*
 * Callback contract that reports upgrade success or failure, the preparation stage, file-sending
 * progress and device-side upgrade progress to one listener.
 */
package com.welbedex.shinetools.module.inverterUpdata;

public interface IUpdataListeners {
    void updataSuccess();
    void updataFail(String mag);
    void preparing(int deviceType, int currentFirStage);
    void sendFileProgress(int allNum, int surplus, int percent);
    void updataUpdataProgress(int stage, int waiting, int percent);
}
