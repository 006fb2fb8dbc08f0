package com.welbedex.preview.api

import com.welbedex.common.core.base.BaseUrls

object Urls : BaseUrls() {

    @JvmStatic
    fun addCollector() = prefixWithShineOSS("/api/v3/customer/plantManage/addDatalog")

    /**
     * Unlike addCollector, deviceModel carries its operation in the query string.
     */
    @JvmStatic
    fun deviceModel() = prefixWithShineOSS("/api/v3/userCenter?op=getDeviceModel")
}
