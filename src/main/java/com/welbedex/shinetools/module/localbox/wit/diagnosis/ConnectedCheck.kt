/*
 * Turns a false connection value into a SocketConnectionException that ends the flow, so
 * downstream collectors only receive true.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.welbedex.shinetools.module.localbox.wit.diagnosis.exception.SocketConnectionException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Boolean>.requireConnected(): Flow<Boolean> = map { isConnect ->
    if (!isConnect) {
        throw SocketConnectionException("连接失败")
    }
    isConnect
}
