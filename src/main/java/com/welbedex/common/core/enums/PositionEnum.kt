package com.welbedex.common.core.enums

/**
 * NONE stands for no position, instead of using a null value.
 */
enum class PositionEnum{
    BUILT_IN,
    EXTERNAL,
    NONE
}
