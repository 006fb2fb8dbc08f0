/*
 * Hosts the Bluetooth upgrade screen, binding itself and its view model to the layout.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.common.core.common.CommonActivity
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.ActivityBluetoothUpgradeBinding

class BluetoothUpgradeActivity : CommonActivity<ActivityBluetoothUpgradeBinding,BluetoothUpgradeViewModel>() {

    override fun bindViewModel(mVM: BluetoothUpgradeViewModel?) {
        mVB.activity = this
        mVB.viewModel = mVM
    }

    override fun finish() {
        // If onBackPress returns true, closing is left to the lambda it was given; otherwise the
        // activity finishes at once.
        if (this.mVM.onBackPress { super.finish() }) return
        super.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bluetooth_upgrade
    }
}
