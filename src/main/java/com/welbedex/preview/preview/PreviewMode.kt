/*
 * Fetches device info lists through one PreviewService shared by every PreviewMode instance. query
 * switches to the IO dispatcher and suspends until the service result arrives, forwarding
 * lastUpdateTime even when null.
 */
package com.welbedex.preview.preview

import com.welbedex.common.core.common.CommonModel
import com.welbedex.preview.PreviewService
import com.welbedex.preview.data.DeviceInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @Description:    预览业务逻辑M类
 */
class PreviewMode : CommonModel() {

    companion object {
        val service: PreviewService = PreviewService()
    }

    /**
     * 按更新时间查询设备列表
     */
    suspend fun query(lastUpdateTime: Long? = null): List<DeviceInfoBean> = withContext(Dispatchers.IO) {
        service.deviceInfoList(lastUpdateTime).await()
    }

}
