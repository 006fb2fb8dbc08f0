/*
 * Wraps a lambda that sets enableBluetoothCallBack to null on one of two view model types, and
 * runs that reset each time it is invoked.
 */
package com.welbedex.shinetools.bluetooth.upgrade

/** 置空打开蓝牙的回调。 */
internal class ClearEnableBluetoothCallback private constructor(
    private val clear: () -> Unit,
) : () -> Unit {
    constructor(model: BluetoothUpgradeDialogViewModel) : this({ model.enableBluetoothCallBack = null })

    constructor(viewModel: BluetoothUpgradeViewModel) : this({ viewModel.enableBluetoothCallBack = null })

    override fun invoke() {
        clear()
    }
}
