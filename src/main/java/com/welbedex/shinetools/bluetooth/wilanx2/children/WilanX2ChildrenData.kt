/*
 * One child device as toWilanX2ChildrenData reads it, with fields in reply order.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.children

data class WilanX2ChildrenData(
    val type : Int,
    val mode : Int,
    val pairStep : Int,
    val sn : String,
    val dtc : Int,
    val addr : Int,
    val workStatus : Int
)
