/*
 * Prefixes a path with /ShineOSS while the environment is Test, so /api/x becomes /ShineOSS/api/x;
 * otherwise it returns the path unchanged.
 */
package com.welbedex.common.core.base

import com.welbedex.common.core.environment.EnvironmentEnum
import com.welbedex.common.core.environment.EnvironmentManager

open class BaseUrls {
    fun String.prefixWithShineOSS(): String {
        return if (EnvironmentManager.currentEnvironment() == EnvironmentEnum.Test) {
            "/ShineOSS$this"
        } else {
            this
        }
    }

}
