/*
 * Singleton function code 0x04, which FunCode.valueOf returns for input 4.
 */
package com.welbedex.okgrowatt.code

object Fun0x04 : FunCode(0x04)
