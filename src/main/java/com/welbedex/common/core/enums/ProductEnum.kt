/*
 * Lists product categories, each with a numeric position and a four-character code string.
 */
package com.welbedex.common.core.enums

/**
 * For every entry, position equals ordinal plus one, running from 1 to 18 in declaration order, so
 * reordering entries would break that match.
 */
enum class ProductEnum (
    val position: Int,
    val code:String
){
    INVERTER(1,"db4d"),
    STORAGE_INVERTER(2,"3072"),
    BATTERY(3,"545f"),
    DATA_LOGGER(4,"e6b2"),
    EV_CHARGER(5,"655e"),
    METER(6,"1a2e"),
    HIGH_FREQUENCY(7,"b7da"),
    POWER_FREQUENCY_OFF_GRID_INVERTER(8,"83fb"),
    MPPT_CONTROLLER(9,"cb36"),
    WATER_PUMP_INVERTER(10,"3bc8"),
    PORTABLE_POWER_STATION(11,"de7f"),
    ALL_IN_ONE(12,"4dc9"),
    OTHERS(13,"885f"),
    BACK_UP_BOX(14,"cde3"),
    PARALLEL_AND_OFF_GRID_ALL_IN_ONE_MACHINE(15,"f34e"),
    OFF_GRID_BATTERY(16,"a54e"),
    PID_BOX(17,"8ffc"),
    APX_COMMERICAL_BATTERY(18,"f424"),
}
