/*
 * Bit-level helpers: unpack bytes and ints into single bits or bit fields, set or clear bits, and
 * print bytes as hex. parseData spreads a four-byte array into 24 flags and logs them using
 * bytesToHexString. The parseBits overloads build their mask from do1.
 */
package com.welbedex.shinetools.core.utils

import com.blankj.utilcode.util.LogUtils

object DiagnosisByteUtils {

    fun parseData(byteArray: ByteArray): IntArray? {
        if (byteArray.size != 4) {
            // Any array that is not exactly four bytes long gives null.
            return null
        }
        // Flags are least-significant bit first: byte 1 fills 0–7, byte 0 fills 8–15, byte 3 fills
        // 16–23, and byte 2 is not read. For example, byte 1 = 0x05 sets index 0 and index 2.
        val bitResult: IntArray = IntArray(24)
        val shift = byteArray[1]
        for (i in 0..7) {
            bitResult[i] = shift.toInt() shr i and 1
        }
        val shift2 = byteArray[0]
        for (i in 0..7) {
            bitResult[i + 8] = shift2.toInt() shr i and 1
        }
        val shift3 = byteArray[3]
        for (i in 0..7) {
            bitResult[i + 16] = shift3.toInt() shr i and 1
        }
        //测试
        LogUtils.dTag(
            "DiagnosisByteUtils",
            "parseData():byteArray=" + bytesToHexString(byteArray) + ",bitResult=" + let {
                // Joins the flags with commas for the debug log line only.
                var test = ""
                bitResult.forEach { i ->
                    test = if (test.isEmpty()) {
                        "$i"
                    } else {
                        "$test,$i"
                    }
                }
                test
            }
        )
        return bitResult
    }


    /**
     * byte -> bit 位的解析
     */
    fun parseBit(value: Byte, bitPosition: Int): Int {
        return value.toInt() shr bitPosition and 1
    }

    /**
     * byte -> bit 位区间的解析
     */
    fun parseBits(value: Byte, offset: Int, bitLength: Int): Int {
        // The mask has bitLength low ones. For example, parseBits(0xB4, 2, 3): sign extension
        // gives -76, shifting right by 2 gives -19, and -19 and 7 gives 5, which is the 101 in
        // bits 2–4.
        val maskValue: Int = (0 until bitLength).fold(0) { acc, i ->
            do1(acc, i)
        }
        return value.toInt() shr offset and maskValue
    }


    /**
     * line = 28; line.do1( 0 )
     * @param bitPosition
     * @return line=29
     */
    fun do1(value: Int, bitPosition: Int): Int {
        return value.or(1 shl bitPosition)
    }

    /**
     * @param value int
     * @param bitPosition int
     * @return int 10进制
     */
    fun do0(value: Int, bitPosition: Int): Int {
        // For example, do0(29, 0): 1 xor 0x7FFFFFFF is 0x7FFFFFFE, and 29 and that mask gives 28.
        return value.and(1 shl bitPosition xor 0x7FFFFFFF)
    }

    /**
     * int -> bit 位的解析
     */
    fun parseBit(value: Int, bitPosition: Int): Int {
        return (value shr bitPosition) and 1
    }

    /**
     * int -> bit 位区间的解析
     */
    fun parseBits(value: Int, offset: Int, bitLength: Int): Int {
        var maskValue = 0
        for (i in 0 until bitLength) {
            maskValue = do1(maskValue, i)
        }
        return value shr offset and maskValue
    }


    fun bytesToHexString(src: ByteArray?): String? {
        var stringBuilder = StringBuilder("")
        if (src == null || src.isEmpty()) {
            // Null and empty input both give null, not an empty string.
            return null
        }
        for (i in src.indices) {
            // Masking with 0xFF turns negative bytes into two hex digits, so [1, -1] prints "01
            // ff".
            val v: Int = src[i].toInt() and 0xFF
            val hv = Integer.toHexString(v)
            if (hv.length < 2) {
                stringBuilder.append("0$hv")
            } else {
                stringBuilder.append(hv)
            }
            if (i < (src.size - 1)) {
                stringBuilder.append(" ")
            }
        }
        return stringBuilder.toString()
    }


}
