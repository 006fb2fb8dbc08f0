/*
 * An argument error that also carries the upgrade progress it was raised at.
 */
package com.welbedex.shinetools.bluetooth.upgrade.exception

class BluetoothCheckUpgradeProgressException(val progress:Int, message:String): IllegalArgumentException(message)
