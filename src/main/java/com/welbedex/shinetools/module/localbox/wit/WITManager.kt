/*
 * Keeps the device type; isUS is true only when it ends in "US".
 */
package com.welbedex.shinetools.module.localbox.wit

object WITManager {

    var currentDeviceType:String? = null

    fun isUS():Boolean{
        return currentDeviceType?.endsWith("US") == true //是否是美国国标
    }

}
