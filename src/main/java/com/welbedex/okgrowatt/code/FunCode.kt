/*
 * Closed set of function codes, each able to produce a matching error byte and to be looked up
 * from an integer.
 */
package com.welbedex.okgrowatt.code

import kotlin.experimental.or

sealed class FunCode(val code: Int) {

    private val prefixCode: Byte = 0x80.toByte()

    /**
     * Sets the high bit of the low byte of the code, for example 0x03 or 0x80 gives 0x83.
     */
    val errorCode: Byte = code.toByte() or prefixCode

    companion object {

        /**
         * Any value that is not 0x03, 0x04, 0x06 or 0x10 falls back to Fun0x03 instead of failing.
         */
        fun valueOf(value: Int): FunCode {
            return when (value) {
                Fun0x03.code -> Fun0x03
                Fun0x04.code -> Fun0x04
                Fun0x06.code -> Fun0x06
                Fun0x10.code -> Fun0x10
                else -> Fun0x03
            }
        }

    }

}
