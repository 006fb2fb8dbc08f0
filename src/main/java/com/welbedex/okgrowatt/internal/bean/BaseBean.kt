/*
 * Base type for objects that serialize themselves to raw bytes.
 */
package com.welbedex.okgrowatt.internal.bean

abstract class BaseBean {

    abstract fun toByteArray(): ByteArray
}
