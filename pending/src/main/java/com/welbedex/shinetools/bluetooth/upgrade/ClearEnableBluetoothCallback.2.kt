package com.welbedex.shinetools.bluetooth.upgrade

internal class ClearEnableBluetoothCallback(
    private val viewModel: BluetoothUpgradeViewModel
) : () -> Unit {
    override fun invoke() {
        // Drops the stored callback so the view model no longer holds it.
        viewModel.enableBluetoothCallBack = null
    }
}
