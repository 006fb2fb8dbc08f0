/*
 * Singleton function code 0x06, which FunCode.valueOf returns for input 6.
 */
package com.welbedex.okgrowatt.code

object Fun0x06 : FunCode(0x06)
