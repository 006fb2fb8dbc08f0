/*
 * Serializable holder for inverter and collector serial numbers, a check code, a nullable built-in
 * flag and a connection type defaulting to NONE.
 */
package com.welbedex.preview.result

import com.welbedex.common.core.enums.ConnectionTypeEnum

import java.io.Serializable

data class PreviewResultData(

    var inverterSN:String?,
    var collectorSN:String?,
    var checkCode:String?,
    var buildIN:Boolean?,
    var connectionType: ConnectionTypeEnum = ConnectionTypeEnum.NONE,
):Serializable
