/*
 * IOException raised when a socket connection fails, built from a message and an optional cause.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis.exception

import java.io.IOException

class SocketConnectionException : IOException {
    constructor(message: String, cause: Throwable?) : super(message, cause)
    constructor(message: String) : this(message, null)
}
