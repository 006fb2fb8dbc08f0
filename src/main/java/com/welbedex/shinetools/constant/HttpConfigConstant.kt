/*
 * Holds the URL and display name for the test and production servers, each URL paired with its
 * label.
 */
package com.welbedex.shinetools.constant

object HttpConfigConstant {

    /**
     * 测试环境 云属地测试服务器
     */
    const val TEST_SERVER_NAME_URL = "http://203.0.113.10:8081/ShineOSS"
    const val TEST_SERVER_NAME = "测试环境"

    /**
     * 正式环境 云属地正式服务器
     */
    const val OFFICIAL_SERVER_URL = "https://oss.example"
    const val OFFICIAL_SERVER_NAME = "正式环境"
}
