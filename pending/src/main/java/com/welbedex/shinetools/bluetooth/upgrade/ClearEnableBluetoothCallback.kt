package com.welbedex.shinetools.bluetooth.upgrade

/** 置空打开蓝牙的回调。 */
private class ClearEnableBluetoothCallback(
    private val model: BluetoothUpgradeDialogViewModel,
) : () -> Unit {
    override fun invoke() {
        // From here the model holds no callback until another is set.
        model.enableBluetoothCallBack = null
    }
}
