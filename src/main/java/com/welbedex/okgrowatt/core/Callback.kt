/*
 * Gets a call's result as either an IOException failure or a response.
 */
package com.welbedex.okgrowatt.core

import java.io.IOException

interface Callback {

    fun onFailure(call: Call, e: IOException)

    @Throws(IOException::class)
    fun onResponse(call: Call, response: Response)

}
