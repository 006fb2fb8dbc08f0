/*
 * Pairs an int code with a byte whose top bit is set.
 */
package com.welbedex.shinetools.core.utils

import kotlin.experimental.or

sealed class Code protected constructor(val code: Int) {
    private val prefixCode = (1 shl 7).toByte()
    val errorCode = (code.toByte() or prefixCode)
}
