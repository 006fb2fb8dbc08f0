// Stand-in for circledialog's ConfigInput (com.mylhyl:circleDialog).
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.InputParams;

public interface ConfigInput {
    void onConfig(InputParams params);
}
