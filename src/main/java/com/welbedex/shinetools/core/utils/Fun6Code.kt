/*
 * Singleton Code for 6; its errorCode byte is 0x86.
 */
package com.welbedex.shinetools.core.utils

object Fun6Code: Code(6)
