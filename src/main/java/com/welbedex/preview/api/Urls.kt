/*
 * Builds two API endpoint paths, each passed through the inherited prefixWithShineOSS before it is
 * returned.
 */
package com.welbedex.preview.api

import com.welbedex.common.core.base.BaseUrls

object Urls : BaseUrls() {

    @JvmStatic
    fun addCollector() = "/api/v3/customer/plantManage/addDatalog".prefixWithShineOSS()

    @JvmStatic
    fun deviceModel() = "/api/v3/userCenter?op=getDeviceModel".prefixWithShineOSS()
}
