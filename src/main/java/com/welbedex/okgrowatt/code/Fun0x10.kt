/*
 * Singleton function code 0x10, which FunCode.valueOf returns for input 16.
 */
package com.welbedex.okgrowatt.code

object Fun0x10 : FunCode(0x10)
