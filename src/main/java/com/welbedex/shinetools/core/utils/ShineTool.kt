package com.welbedex.shinetools.core.utils

object ShineTool {

    fun toNegativeNum(value: Int): Short {
        // Values above 32767 drop by 0x10000; for example, 65535 gives -1.
        return (if (value > Short.MAX_VALUE) value - 0x10000 else value).toShort()
    }

    fun toPositiveNum(value: Short): Int {
        return value.toInt() and 0xffff
    }
}
