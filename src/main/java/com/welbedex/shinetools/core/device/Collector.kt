package com.welbedex.shinetools.core.device

/**
 * 采集器类型
 */
enum class Collector
{
}
