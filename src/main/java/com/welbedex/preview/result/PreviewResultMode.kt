/*
 * Submits a DataLoggerAddBean through one PreviewService held in the companion object and shared
 * by every instance. The call and its awaitWrapper run on Dispatchers.IO, off the caller's thread.
 */
package com.welbedex.preview.result

import com.welbedex.common.core.common.CommonModel
import com.welbedex.preview.PreviewService
import com.welbedex.preview.data.DataLoggerAddBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviewResultMode : CommonModel() {

    companion object {
        val service: PreviewService = PreviewService()
    }

    suspend fun addDataLogger(dataLoggerAddBean: DataLoggerAddBean) = withContext(Dispatchers.IO) {
        service.addDataLogger(dataLoggerAddBean).awaitWrapper()
    }

}
