/*
 * Singleton Code for 4; its errorCode byte is 0x84.
 */
package com.welbedex.shinetools.core.utils

object Fun4Code: Code(4)
