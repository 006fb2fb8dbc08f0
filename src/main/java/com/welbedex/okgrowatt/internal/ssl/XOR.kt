/*
 * Applies a repeating-key XOR to byte arrays. Because XOR is its own inverse, encode and decode
 * return the same bytes, and decode also logs its input and output as hex.
 */
package com.welbedex.okgrowatt.internal.ssl

import android.util.Log
import com.welbedex.okgrowatt.bytesToHexString

object XOR {

    private const val secretKey = "XOR_KEY"

    fun encode(data: ByteArray): ByteArray {
        val cipherText = ByteArray(data.size)
        val keyBytes = secretKey.toByteArray()
        for (i in data.indices) {
            // Key bytes repeat in a cycle: with a 4-byte key, data index 5 uses key byte 1.
            val keyChar = keyBytes[i % keyBytes.size].toInt()
            val dataChar = data[i]
            cipherText[i] = (keyChar xor dataChar.toInt()).toByte()
        }
        return cipherText
    }

    // XOR is symmetric, so decoding reuses encode
    fun decode(data: ByteArray): ByteArray {
        Log.d("XOR", "decode:ciphertext=" + bytesToHexString(data))
        val encode = encode(data)
        Log.d("XOR", "decode:plainText=" + bytesToHexString(encode))
        return encode
    }

}
