/*
 * Drives the per-BM register reads as a cursor over a fixed request list. The caller checks
 * hasNextRequest, sends what getNextRequest returns, and hands the reply to parseData. parseData
 * fills one BmInfo per BM, first from its 03 reply and then from its 04 reply.
 */
package com.welbedex.shinetools.module.localbox.ustool.bean;

import java.util.ArrayList;
import java.util.List;

public class BmInfoListContainer {
    public static final int ONE_BM_INFO_REGISTER_LENGTH = 40;
    private List<BmInfo> bmInfos;
    private int currentRequestPosition;
    private int[][] requestFuns;
    private BmInfo tempBmInfo;

    public BmInfoListContainer(int bmNum) {
        this.bmInfos = new ArrayList<>();
        // Starts at -1 so the first getNextRequest moves to index 0; with bmNum 0, hasNextRequest
        // is false at once.
        this.currentRequestPosition = -1;
        this.requestFuns = packageRequestBmInfList(bmNum);
    }

    public void parseData(byte[] response) {
        // There are two requests per BM, so positions 2 and 3 both belong to BM index 1.
        int bmIndex = currentRequestPosition / 2;
        int functionCode = requestFuns[currentRequestPosition][0];

        if (functionCode == 3) {
            tempBmInfo = new BmInfo();
            tempBmInfo.parse03(response, bmIndex);
        } else {
            tempBmInfo.parse04(response, bmIndex);
            // A BmInfo is added only after its 04 reply, and that reply must come after the 03
            // reply that created it.
            bmInfos.add(tempBmInfo);
        }
    }

    public List<BmInfo> getBmInfos(BatteryNo batteryNo) {
        return bmInfos;
    }
    
    //将bm info请求参数封装为二维数组返回
    public int[][] packageRequestBmInfList(int bmNum) {
        int[][] fun = new int[bmNum * 2][3];
        for (int i = 0; i < bmNum; i++) {
            //寄存器偏移
            int bmRegister = i * ONE_BM_INFO_REGISTER_LENGTH;
            //03请求
            int fun3StartRegister = 5400 + bmRegister;
            int fun3EndRegister = 5415 + bmRegister;
            // For bmNum 2 the list is {3,5400,5415}, {4,5081,5101}, {3,5440,5455}, {4,5121,5141}.
            fun[i * 2] = new int[]{3, fun3StartRegister, fun3EndRegister};
            //04请求
            int fun4StartRegister = 5081 + bmRegister;
            int fun4EndRegister = 5101 + bmRegister;
            fun[i * 2 + 1] = new int[]{4, fun4StartRegister, fun4EndRegister};
        }
        return fun;
    }

    public boolean hasNextRequest() {
        return currentRequestPosition < requestFuns.length - 1;
    }

    public int[] getNextRequest() {
        currentRequestPosition++;
        return requestFuns[currentRequestPosition];
    }
}
