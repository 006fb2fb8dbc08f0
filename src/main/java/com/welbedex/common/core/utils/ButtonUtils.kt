package com.welbedex.common.core.utils

/**
 * Tells a second tap that comes too soon after the first apart from a new one.
 */
object ButtonUtils {

    private const val INTERVAL = 500L

    private var lastClickTime = 0L

    fun isFastDoubleClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < INTERVAL
        lastClickTime = now
        return fast
    }
}
