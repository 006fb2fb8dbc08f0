/*
 * Reports whether a connection attempt succeeded or failed.
 */
package com.welbedex.shinetools.core

interface ConnectCallBack {

    fun connectSuccess()

    fun connectFail()
}
