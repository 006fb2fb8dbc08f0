package com.welbedex.shinetools.bluetooth.wilanx2

import android.content.Intent
import com.welbedex.common.core.base.BaseViewModel
import com.welbedex.common.core.common.CommonActivity
import com.welbedex.shinetools.R
import com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewActivity
import com.welbedex.shinetools.databinding.ActivityWilanX2TutorialBinding

/**
 * WiLan-X2 tutorial: how to find the datalogger's code; confirm goes on to scanning it, handing on
 * the extras it was opened with (key_wifi_type 13), which the scan passes to the serial entry.
 */
class WilanX2TutorialActivity : CommonActivity<ActivityWilanX2TutorialBinding, BaseViewModel>() {

    override fun getLayoutId() = R.layout.activity_wilan_x2_tutorial

    override fun bindViewModel(vm: BaseViewModel?) {
        mVB.activity = this
    }

    fun confirm() {
        startActivity(Intent(this, WilanX2PreviewActivity::class.java).putExtras(intent))
        finish()
    }
}
