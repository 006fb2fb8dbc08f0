/*
 * Maps each datalog response to true when funcode is 0x18 and statusCode is 0. Any other response,
 * including null, throws and aborts collection.
 */
package com.welbedex.shinetools.core

import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import kotlinx.coroutines.flow.FlowCollector

class ReConnectOldMapCollector(private val collector : FlowCollector<Boolean>): FlowCollector<DatalogResponBean?> {
    override suspend fun emit(value: DatalogResponBean?) {
        if (value?.funcode == 0x18 && value.statusCode == 0){
            collector.emit(true)
        }else{
            throw  IllegalArgumentException("密钥发送失败")
        }
    }
}
