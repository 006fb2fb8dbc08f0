package com.welbedex.common.core.base

/**
 *<p>描述：数据交互层</p>
 */
abstract class BaseModel {

}
