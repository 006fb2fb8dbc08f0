package com.welbedex.shinetools.module.localbox.ustool;

import com.welbedex.shinetools.module.localbox.ustool.copy.OnlyUSBDCParamActivity;

/**
 * The BDC (battery) information page the MAX, SPH, SPH 10K, SPH UP and WIT information pages open:
 * OnlyUSBDCParamActivity's page (same views, rows and parsers, bound by its ViewBinding) for the one
 * BDC at its own addresses, holding 3085..3124 and input 3165..3233, the addresses that page's read
 * rows start from before it moves them to a picked BDC's copy.
 */
public class USBDCParamActivity extends OnlyUSBDCParamActivity {

    @Override
    protected void getData() {
        funs[0][1] = 3085;
        funs[0][2] = 3124;
        funs[1][1] = 3165;
        funs[1][2] = 3233;
        count = 0;
        getBdcValue();
    }
}
