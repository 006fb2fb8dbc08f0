/*
 * Maps a DeviceInfoBean to enums. productEnum matches productTypeCode against each code and may
 * return null. positionEnum matches position by ordinal and falls back to NONE.
 */
package com.welbedex.preview.preview

import com.welbedex.common.core.enums.PositionEnum
import com.welbedex.common.core.enums.ProductEnum
import com.welbedex.preview.data.DeviceInfoBean

fun DeviceInfoBean.productEnum(): ProductEnum? {
    return ProductEnum.values().find { it.code == productTypeCode }
}

fun DeviceInfoBean.positionEnum(): PositionEnum {
    return PositionEnum.values().find { it.ordinal == position } ?: PositionEnum.NONE
}
