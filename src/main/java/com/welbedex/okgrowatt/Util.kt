package com.welbedex.okgrowatt

import java.util.concurrent.TimeUnit

/**
 * The low two bytes of an int, high byte first: 300 gives 01 2C.
 */
fun to2Byte(value: Int): ByteArray = byteArrayOf((value shr 8).toByte(), value.toByte())

@JvmName("intTo2Byte")
fun Int.to2Byte(): ByteArray = to2Byte(this)

/**
 * Upper-case hex, two digits a byte, no separator.
 */
fun bytesToHexString(bytes: ByteArray?): String =
    bytes?.joinToString("") { String.format("%02X", it.toInt() and 0xFF) } ?: ""

@JvmName("byteArrayToHexString")
fun ByteArray.bytesToHexString(): String = bytesToHexString(this)

/**
 * A timeout in milliseconds; negative, too large, or a non-zero value that rounds to zero fails.
 */
fun checkDuration(name: String, duration: Int, unit: TimeUnit): Int {
    require(duration >= 0) { "$name < 0" }
    val millis = unit.toMillis(duration.toLong())
    require(millis <= Int.MAX_VALUE) { "$name too large." }
    require(millis != 0L || duration == 0) { "$name too small." }
    return millis.toInt()
}
