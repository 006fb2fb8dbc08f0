/*
 * Singleton Code for 3; its errorCode byte is 0x83.
 */
package com.welbedex.shinetools.core.utils

object Fun3Code: Code(3)
