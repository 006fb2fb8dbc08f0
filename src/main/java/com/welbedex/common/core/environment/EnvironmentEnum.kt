/*
 * Two server environments, each giving the base URL that the HTTP client uses and a display name.
 * Release prefers the host kept by AppManager, and Test reads a JVM system property that has a
 * built-in default.
 */
package com.welbedex.common.core.environment

import com.welbedex.common.core.manager.AppManager

enum class EnvironmentEnum {
    /**
     * 发布环境
     */
    Release {
        override fun baseUrl(): String {
            return AppManager.ossRealUrl ?: System.getProperty("shinetools.oss", "https://oss.solar-vendor.example/")
        }

        override fun environmentName(): String {
            return "正式环境"
        }
    },

    /**
     * 测试环境
     */
    Test {
        override fun baseUrl(): String {
            return System.getProperty("shinetools.oss.test", "http://203.0.113.10:8081/ShineOSS/")
        }

        override fun environmentName(): String {
            return "测试环境"
        }
    };

    /**
     * BaseUrl
     */
    abstract fun baseUrl(): String

    /**
     * 环境名称
     */
    abstract fun environmentName(): String
}
