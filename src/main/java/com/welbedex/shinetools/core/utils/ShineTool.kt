package com.welbedex.shinetools.core.utils

object ShineTool {

    fun toNegativeNum(value: Int): Short {
        // Values above 32767 drop by 0xffff; for example, 65534 gives -1.
        return (if (value > Short.MAX_VALUE) value - 0xffff else value).toShort()
    }

    fun toPositiveNum(value: Short): Int {
        return 0xffff + value
    }
}
