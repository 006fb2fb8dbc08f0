/*
 * Validates serial numbers and five-character check codes against uppercase alphanumeric patterns.
 * A serial passes if it has 10 or 16 characters, or if it has the longer dotted form with fields
 * separated by spaces.
 */
package com.welbedex.common.core.utils

import java.util.regex.Pattern

object SNUtils {
    // SN 正则表达式
    const val REGEX_SN = "^[A-Z0-9]{10}\$|^[A-Z0-9]{16}\$"
    private const val REGEX_SN_ALL = "^[A-Z0-9]{3,}\\.\\d{7} D\\d [A-Z0-9] [A-Z] [A-Z0-9]{10}\$|^[A-Z0-9]{10}\$|^[A-Z0-9]{16}\$"

    const val REGEX_SN_OVER_16 = "^[A-Z0-9]{3,}\\.\\d{7} D\\d [A-Z0-9] [A-Z] [A-Z0-9]{10}\$"


    // 校验码

    private const val REGEX_CHECK_CODE_SN = "^[A-Z0-9]{5}\$"


    /**
     * 校验序列号
     */
    fun checkWelbedexSn(sn: String?): Boolean {
        // Null or empty input returns false before any regex matching.
        return !sn.isNullOrEmpty() && Pattern.matches(REGEX_SN_ALL, sn)
    }

    /**
     * 校验5位校验码
     */
    fun checkCode(sn: String?): Boolean {
        return !sn.isNullOrEmpty() && Pattern.matches(REGEX_CHECK_CODE_SN, sn)
    }
}
