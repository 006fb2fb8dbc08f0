// Stand-in for circledialog's ConfigText (com.mylhyl:circleDialog).
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {
    void onConfig(TextParams params);
}
