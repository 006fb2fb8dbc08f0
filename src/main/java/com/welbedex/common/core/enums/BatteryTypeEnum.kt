/*
 * Lists the battery types the app can tell apart.
 */
package com.welbedex.common.core.enums

enum class BatteryTypeEnum {
    ARK,
    LG
}
