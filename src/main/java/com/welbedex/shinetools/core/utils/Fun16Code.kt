/*
 * Singleton Code for 16; its errorCode byte is 0x90.
 */
package com.welbedex.shinetools.core.utils

object Fun16Code: Code(16)
