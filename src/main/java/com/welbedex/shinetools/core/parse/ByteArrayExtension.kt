package com.welbedex.shinetools.core.parse

/**
 * Holds only the log tag used by the extension functions in ByteArrayExtensionKt.
 */
object ByteArrayExtension {
    val TAG: String = ByteArrayExtension::class.java.simpleName
}
