package com.welbedex.preview.data

import java.io.Serializable

/**
 * @Description:    Datalog添加请求参数实体类
 */
data class DataLoggerAddBean(
    val serverId: Int?,
    val pId: Int?,
    val datalog: String?,
    val validCode: String?
) : Serializable
