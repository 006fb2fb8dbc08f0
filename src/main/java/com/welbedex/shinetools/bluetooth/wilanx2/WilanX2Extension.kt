/*
 * Parses a children reply: the text after the first colon holds entries joined by "&", each made
 * of seven "-" separated fields.
 */
package com.welbedex.shinetools.bluetooth.wilanx2

import com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenData

fun String.toWilanX2ChildrenData():List<WilanX2ChildrenData>{
    val split = this.split(":")
    return if (split.size > 1) {
        split[1].split("&").map {
            val fields = it.split("-")
            // "h:1-2-3-AB-4-5-6&x" yields one item, and "x" is dropped for having the wrong count.
            // An entry whose sn contains "-" is dropped the same way, while a non-numeric number
            // field throws NumberFormatException.
            if (fields.size == 7) {
                val type = fields[0].toInt()
                val model = fields[1].toInt()
                val pairStep = fields[2].toInt()
                val sn = fields[3]
                val dtc = fields[4].toInt()
                val addr = fields[5].toInt()
                val workStatus = fields[6].toInt()

                WilanX2ChildrenData(type, model, pairStep, sn, dtc, addr, workStatus)
            }else{
                null
            }
        }.filterNotNull()
    } else {
        emptyList()
    }
}
