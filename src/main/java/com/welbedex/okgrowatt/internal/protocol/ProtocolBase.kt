/*
 * Contract for protocol frames that serialize to the bytes sent as a request body.
 */
package com.welbedex.okgrowatt.internal.protocol

interface ProtocolBase {
    fun toByteArray(): ByteArray
}
